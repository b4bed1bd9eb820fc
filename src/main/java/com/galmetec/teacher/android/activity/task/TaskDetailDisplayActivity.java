/*
 * Shows the submissions for one task as a scrollable feed whose rows can be liked, commented on,
 * replied to and given remarks, and can be filtered by class. Pages come from the /v2/taskcommits
 * endpoint by limit and offset: first-page loads (on open, on pull-to-refresh, on a class change
 * and on a RemarksEvent) pass isRefresh true to loadData, and load-more passes false. Parsed pages
 * go to a CirclePresenter built with this activity as its view, and the CircleContract.View
 * overrides here push its results into TaskDetailAdapter. A comment bar is opened and closed
 * through updateEditTextBodyVisible, and a global layout listener measures the soft keyboard so
 * the chosen row can be scrolled above the bar. Remarks changed on another screen come back either
 * through the "remark" preference read in onResume or through a sticky RemarksEvent.
 */
package com.galmetec.teacher.android.activity.task;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.TaskDetailAdapter;
import com.galmetec.teacher.android.event.RemarksEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.listener.CircleContract;
import com.galmetec.teacher.android.model.CircleItem;
import com.galmetec.teacher.android.model.CommentConfig;
import com.galmetec.teacher.android.model.CommentItem;
import com.galmetec.teacher.android.model.PhotoInfo;
import com.galmetec.teacher.android.model.User;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.ScreenUtil;
import com.galmetec.teacher.android.view.CommentListView;
import com.galmetec.teacher.android.view.DivItemDecoration;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CircleContract.View so the presenter created in initView can report its changes back
 * to this screen.
 */
public class TaskDetailDisplayActivity extends BaseActivity  implements CircleContract.View {
    private SuperRecyclerView recyclerView;
    public   RefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;

    //评论列表
    private RelativeLayout bodyLayout;
    private EditText editText;
    private ImageView sendIv;
    private LinearLayout edittextbody;

    /**
     * Created in initView and handed to the adapter as well, so both work on the same presenter;
     * its datas list is swapped for a new empty one on every refresh.
     */
    private CirclePresenter presenter;

    /**
     * Target of the comment bar (row, comment and reply user). It is set on every
     * updateEditTextBodyVisible call and becomes null when the bar is closed by the back key or by
     * the keyboard hiding.
     */
    private CommentConfig commentConfig;

    /**
     * Root view height, captured by the layout listener and used in getListviewOffset.
     */
    private int screenHeight;
    private int editTextBodyHeight;
    /**
     * Last keyboard height seen by the layout listener; a layout pass with the same value is
     * ignored.
     */
    private int currentKeyboardH;
    /**
     * Height of the on-screen row being commented on, and how far the chosen comment sits above
     * that row's bottom. Both are measured when the bar opens.
     */
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    private TaskDetailAdapter taskDetailAdapter;
    /**
     * tid and pid come from the intent extras; while either is null, refresh, load-more and
     * RemarksEvent skip their requests.
     */
    String tid = null;
    String pid = null;
    /**
     * cId of the item the comment bar is for. It is overwritten by every updateEditTextBodyVisible
     * call.
     */
    String contentId = null;
    /**
     * Zero-based index of the last page loaded. The offset is count*limit, so count 2 with limit
     * 20 asks for offset 40.
     */
    int count = 0;
    int limit = 20;
    /**
     * Text of the "description" extra, passed to the adapter's constructor.
     */
    String desc = "";
    /**
     * Class numbers as strings, parsed from the "classInf" JSON array of ints.
     */
    private List<String> classList = new ArrayList<>();
    /**
     * 0 means every class. Any other value is sent as the klass query parameter.
     */
    private int currentSelectClass =0;

    @Override
    public void initBindView(Bundle bundle) {
        // Read first because initView builds the adapter with it.
        desc = getIntent().getExtras().getString("description","");
        // initView must come before initData, since initData reads tid and pid and its response
        // needs the presenter and the adapter. initTitle comes last because it depends on the size
        // of classList.
        cleanData();
        initView();
        initData();
        initTitle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so a sticky RemarksEvent posted while the screen was
        // stopped is delivered when it starts again.
        EventBus.getDefault().register(this);
    }
    private void initTitle() {
        setTitle(R.string.task_datail);
        // With exactly one class, the title shows that class and the dropdown icon is hidden. With
        // none or several, it shows "all" and the icon.
        if (classList.size()==1){
            setRightText("("+classList.get(0)+")"+getString(R.string.classes));
            hideRightIcon();
        }else{
            setRightText(R.string.all);
            setRightIcon(R.drawable.select_grade);
        }
        getRightText().setTextSize(14);
    }
    private void initData(){
        try {
            // If classInf is missing or malformed, the exception is logged and classList stays
            // empty. The title then shows "all" and selectGrade does nothing.
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("classInf"));
            for(int i=0;i<jsonArray.length();i++){
                classList.add(jsonArray.getInt(i)+"");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SPUtils.getInstance().getString("user_info");
        // The current user goes into a static field on CirclePresenter, so every presenter
        // instance reads the same user. It is built from the id, name and gender held by
        // HttpUtils.
        CirclePresenter.curUser = new User(HttpUtils.getId(),HttpUtils.getUserStringParam("name"),"","", HttpUtils.getGender());
        // The first load always uses offset 0 with no klass filter, because currentSelectClass
        // starts at 0.
        String url3=Constants.URL("/v2/taskcommits")+"?tId="+tid+"&pId="+pid+"&aId="+HttpUtils.getAId()+"&limit="+limit+"&offset=0";
        ENet.get(url3, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(response.body());
                    // Not a refresh, so the presenter's current list is kept and not replaced
                    // first.
                    loadData(jsonArray,false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },this);
    }
    /**
     * With isRefresh, an empty list replaces presenter.datas before anything else. A non-empty
     * array goes to presenter.loadData. A null or empty one only resets playback and redraws the
     * adapter, and on a refresh it also points the adapter at the new empty list. So a refresh
     * that returns [] clears the feed, while a load-more that returns [] leaves it as it was.
     */
    private void loadData(JSONArray jsonArray,boolean isRefresh){
        if(isRefresh){
            presenter.datas=new ArrayList<>();
        }
        if(jsonArray!=null && jsonArray.length()>0){
            presenter.loadData(jsonArray);
        }else {
            if(isRefresh){
                taskDetailAdapter.setDatas(presenter.datas);
            }
            taskDetailAdapter.setCurrentPlayPosition();
            taskDetailAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onDestroy() {
        // Releases the presenter and stops adapter media, then cancels the requests that were
        // issued with this activity as their tag.
        if(presenter!=null){
            presenter.recycle();
        }

        if(taskDetailAdapter!=null){
            taskDetailAdapter.cleanMediaPlay();
        }
        ENet.cancelRequest( this );
        super.onDestroy();
    }

    public void cleanData(){
        // Removes the "remark" preference so that onResume does not apply an old remark. It runs
        // at setup and in onStop.
        SPUtils.getInstance().remove("remark");
    }

    private void initView() {
        tid = getIntent().getExtras().getString("tid");
        pid = getIntent().getExtras().getString("pid");
        presenter = new CirclePresenter(this);
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2,true));
        // Stretches the load-more progress view to the full list width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loads are paused while the list moves and resumed once it is idle.
                // The isDestroyed checks keep Glide.with from being handed a destroyed activity.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if(!isDestroyed()) {
                            Glide.with(TaskDetailDisplayActivity.this).resumeRequests();
                        }
                        break;
                    default:
                        if(!isDestroyed()) {
                            Glide.with(TaskDetailDisplayActivity.this).pauseRequests();
                        }
                        break;
                }
            }
        });

        // The adapter gets the same presenter that loadData fills.
        taskDetailAdapter = new TaskDetailAdapter(this,this,pid,desc);
        taskDetailAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(taskDetailAdapter);

        edittextbody = (LinearLayout) findViewById(R.id.editTextBodyLl);
        editText = (EditText) findViewById(R.id.circleEt);

        sendIv = (ImageView) findViewById(R.id.sendIv);
        // A click sends the comment only when the presenter exists and the trimmed text is not
        // empty; blank input shows a toast instead. pId is added only when it is known, cId is the
        // contentId stored when the bar opened, and a reply also carries the name and id of the
        // user being answered.
        sendIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            final String content = editText.getText().toString().trim();
                            if (TextUtils.isEmpty(content)) {
                                showToast(getString(R.string.comment_not_empty));
                                return;
                            }
                            JSONObject jsonObject = new JSONObject();
                            try {
                                if(pid!=null) {
                                    jsonObject.put("pId",pid);
                                }
                                jsonObject.put("cId",contentId);
                                jsonObject.put("id",HttpUtils.getId());
                                jsonObject.put("type",1);
                                jsonObject.put("content",content);
                                jsonObject.put("name",HttpUtils.getUserStringParam("name"));
                                if(commentConfig.commentType== CommentConfig.Type.REPLY){
                                    jsonObject.put("toName",commentConfig.replyUser.getName());
                                    jsonObject.put("toId",commentConfig.replyUser.getId());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Only an HTTP 200 adds the comment locally and closes the bar. Any
                            // other successful status does nothing, and a network error shows a
                            // toast while the bar stays open.
                            ENet.post(Constants.URL("/v2/taskcomments"), jsonObject,new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    if(response.code()==200){
                                            // content was captured before the request, so the text
                                            // added is the text that was sent, even if the field
                                            // has changed since.
                                            presenter.addComment(content,commentConfig);
                                        updateEditTextBodyVisible(View.GONE, null,contentId);
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    showToast(getString(R.string.net_error));
                                }
                            },TaskDetailDisplayActivity.this);
                        }
                    }
                });
        // Pull-to-refresh fetches the first page again, keeping the class filter, and replaces the
        // feed with it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if(tid == null || pid ==null){
                }else {
                    String params="";
                    if(currentSelectClass != 0){
                        params = "&klass="+currentSelectClass;
                    }
                    String url3=Constants.URL("/v2/taskcommits")+"?tId="+tid+"&pId="+pid+"&aId="+HttpUtils.getAId()+"&limit="+limit+"&offset=0"+params;
                    ENet.get(url3, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = new JSONArray(response.body().toString());
                                loadData(jsonArray,true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },TaskDetailDisplayActivity.this);
                    // count is reset when the request is sent, not when it answers, so the next
                    // load-more asks for offset 20 when limit is 20.
                    count = 0;
                }
                // The refresh animation ends after 1.5 s whatever the request does.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if(tid == null || pid ==null){
                    //不做请求
                }else {
                    // The page index rises before the URL is built. From count 0 it goes to 1,
                    // giving offset 20 when limit is 20, and the rows that come back are appended.
                    count++;
                    String params="";
                    if(currentSelectClass != 0){
                        params = "&klass="+currentSelectClass;
                    }
                    String url3=Constants.URL("/v2/taskcommits")+"?tId="+tid+"&pId="+pid+"&aId="+HttpUtils.getAId()+"&limit="+limit+"&offset="+(count*limit)+params;
                    ENet.get(url3, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = new JSONArray(response.body().toString());
                                loadData(jsonArray,false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A failed load-more gives its page back.
                            if (count > 0) {
                                count--;
                            }
                        }
                    },TaskDetailDisplayActivity.this);
                }
                // Two seconds later, the list is nudged 60dp down so that rows past the old end
                // come into view. This is skipped if the screen is gone.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isDestroyed()) {
                            recyclerView.smoothScrollBy(0, ScreenUtil.dip2px(TaskDetailDisplayActivity.this, 60));
                        }
                    }
                }, 2000);
                // The load-more footer closes at 1.5 s, before that scroll runs.
                refreshlayout.finishLoadmore(1500);
            }
        });
        setViewTreeObserver();
    }
    /**
     * Sticky, so an event posted while this screen was stopped is delivered when onStart registers
     * again; it is removed once handled. The dialog is updated only after the first page has replaced the data, so
     * selectPosition refers to the new rows.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void refreshRemarks(RemarksEvent remarksEvent){
        EventBus.getDefault().removeStickyEvent(remarksEvent);
        int selectPosition = remarksEvent.getSelectPosition();
        // The sticky event has already been removed at this point, so with no tid or pid it is
        // simply dropped.
        if(tid == null || pid ==null){
        }else {
            String params="";
            if(currentSelectClass != 0){
                params = "&klass="+currentSelectClass;
            }
            String url3=Constants.URL("/v2/taskcommits")+"?tId="+tid+"&pId="+pid+"&aId="+HttpUtils.getAId()+"&limit="+limit+"&offset=0"+params;
            ENet.get(url3, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(response.body().toString());
                        loadData(jsonArray,true);
                        taskDetailAdapter.updateDialog(selectPosition);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },TaskDetailDisplayActivity.this);
            // Like a refresh, this starts paging again from the first page.
            count = 0;
        }
    }


    /**
     * On each layout pass, the keyboard height is the root view height minus the visible frame
     * height. For example, a root of 1920 with a visible frame from 60 to 1100 gives 1920 - 1040 =
     * 880.
     */
    private void setViewTreeObserver() {
        bodyLayout = (RelativeLayout) findViewById(R.id.bodyLayout);
        final ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        bodyLayout.getWindowVisibleDisplayFrame(r);
                        int statusBarH = getStatusBarHeight();//状态栏高度
                        int screenH = bodyLayout.getRootView().getHeight();
                        if (r.top != statusBarH) {
                            //在这个demo中r.top代表的是状态栏高度，在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                            r.top = statusBarH;
                        }
                        int keyboardH = screenH - (r.bottom - r.top);
                        if (keyboardH == currentKeyboardH) {
                            //有变化时才处理，否则会陷入死循环
                            return;
                        }
                        // These values are stored before the hidden-keyboard return, so later
                        // passes at the same small height are also ignored.
                        currentKeyboardH = keyboardH;
                        screenHeight = screenH;//应用屏幕的高度
                        editTextBodyHeight = edittextbody.getHeight();

                        if (keyboardH < 150) {//说明是隐藏键盘的情况
                            // Closing with a null config also clears commentConfig, so a later
                            // layout pass does not scroll.
                            updateEditTextBodyVisible(View.GONE, null,contentId);
                            return;
                        }
                        //偏移listview
                        if (layoutManager != null && commentConfig != null) {
                            // The adapter position is circlePosition+1, and the offset places the
                            // row's bottom just above the comment bar.
                            layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition+1,getListviewOffset(commentConfig));
                        }

                    }
                });
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status_bar_height dimension and returns 0 if it does not exist.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open comment bar and consumes the key. Checking for repeat count 0 means
        // a held key acts only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(edittextbody!=null && edittextbody.getVisibility()==View.VISIBLE){
                updateEditTextBodyVisible(View.GONE,null,contentId);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void update2AddFavorite(int id,String thumb) {
        // id is the row index and thumb is the liker's id; a null thumb is ignored. The like is
        // recorded only if the row already has a thumb array, otherwise nothing changes.
        if(thumb==null) return ;
        CircleItem item = taskDetailAdapter.getDatas().get(id);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",thumb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(item.getThumbJsonArray()!=null){
            item.getThumbJsonArray().put(jsonObject);
            taskDetailAdapter.notifyDataSetChanged();
            item.setThumb(true);
        }
    }
    @Override
    public void update2DeleteFavort(int circlePosition, String thumb) {
        CircleItem item = taskDetailAdapter.getDatas().get(circlePosition);
        JSONArray jsonArray = item.getThumbJsonArray();
        if(jsonArray!=null){
            for(int i =0;i<jsonArray.length();i++){
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if(jsonObject!=null && !jsonObject.isNull("id") && jsonObject.getString("id").equals(thumb)){
                        jsonArray.remove(i);
                        item.setThumb(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        taskDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatePassed(int id) {
        if (taskDetailAdapter!=null){
            taskDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {
        // A null item leaves the list unchanged, but the input is still cleared.
        if(addItem!=null) {
            CircleItem item = taskDetailAdapter.getDatas().get(circlePosition);
            item.getComments().add(addItem);
            taskDetailAdapter.notifyDataSetChanged();
        }
        editText.setText("");
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commendId) {
        List<CommentItem> commentsList = taskDetailAdapter.getDatas().get(circlePosition).getComments();
        // commendId is the position of the comment in the list, as the server deletes it.
        commentsList.remove(Integer.parseInt(commendId));
        taskDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig config,String contentId) {
        this.contentId = contentId;
        commentConfig = config;
        edittextbody.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(config);
        if(null!=config){
            if(commentConfig.commentType== CommentConfig.Type.REPLY){
                editText.setHint(getString(R.string.response) + config.replyUser.getName());
            }else{
                editText.setHint(getString(R.string.say_something));
            }
        }
        if (View.VISIBLE==visibility) {
            editText.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput( editText.getContext(), editText);

        }else if(View.GONE==visibility){
            // Closing the bar throws away any unsent text.
            editText.setText("");
            //隐藏键盘
            CommonUtils.hideSoftInput(editText.getContext(), editText);
        }
    }

    @Override
    public void update2loadData(List<CircleItem> datas) {
        // Called with the presenter's full list. It stops the SuperRecyclerView refresh indicator
        // and resets the current play position before swapping in the data.
        recyclerView.setRefreshing(false);
        taskDetailAdapter.setCurrentPlayPosition();
        taskDetailAdapter.setDatas(datas);
        taskDetailAdapter.notifyDataSetChanged();
    }

    private int getListviewOffset(CommentConfig config) {
        if (config == null)
            return 0;
        //这里如果你的listview上面还有其它占高度的控件，则需要减去该控件高度，listview的headview除外。
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight-0;
        if (config.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset-ScreenUtil.dip2px(this,52);

        }
        return listviewOffset;
    }
    /**
     * 测量偏移量
     * @param commentConfig
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig){
        // With a null config, the earlier measurements are kept.
        if(commentConfig==null)
            return;
        // Subtracting the first visible position from the adapter position gives the child index
        // on screen. With circlePosition 5 and first visible 4, the index is 6 - 4 = 2. If that
        // child is off screen, selectCircleItemH keeps its old value.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition+1 - firstPosition);
        if(selectCircleItem!= null){
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if(commentLv!=null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition );
                if(selectCommentItem!=null){
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView = selectCommentItem;
                    // Climbs from the comment view up to the row, adding at each level the gap
                    // between the child's bottom and its parent's height. A comment ending at 200
                    // in a list 300 high adds 100; that list ending at 500 in a row 560 high adds
                    // 60, for 160 in total.
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }

            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // markposition defaults to -1. The remark block runs only when another screen has left a
        // "remark" JSON array.
        int markposition = SPUtils.getInstance().getInt("markposition",-1);
        String remarks = SPUtils.getInstance().getString("remark",null);
        if(remarks!=null) {
            try {
                CircleItem item = taskDetailAdapter.getDatas().get(markposition);
                JSONArray jsonArray = new JSONArray(remarks);
                // The row at markposition gets the whole remarks array. Then each entry of type 1
                // replaces the URL of the photo at its "index" with its "content".
                item.setRemarksJsonArray(jsonArray);

                List<PhotoInfo> photos = item.getPhotos();
                if(jsonArray.length()>0 && photos!=null && photos.size()>0) {
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if(jsonObject!=null && !jsonObject.isNull("type") && jsonObject.getInt("type")==1){
                            photos.get(jsonObject.getInt("index")).url = jsonObject.getString("content");
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON error stops the remaining entries, but the adapter is still redrawn.
                e.printStackTrace();
            }
            taskDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the pending remark and stops event delivery until the next onStart.
        cleanData();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops media playback whenever the screen leaves the foreground.
        if(taskDetailAdapter!=null ){
            taskDetailAdapter.cleanMediaPlay();
        }
    }

    private void selectGrade(){
        // With no classes, no popup is shown.
        if(classList.size()<=0){
            return;
        }
        final List<String> dataList = new ArrayList<>();
        // Each class gets a label, and "all" is added last. For classList ["3","5"] the labels are
        // ["(3)班","(5)班","全部"].
        for(String grade:classList){
            dataList.add("("+grade+")班");
        }
        dataList.add("全部");
        View popView = LayoutInflater.from(this).inflate(R.layout.popupwindow_select_grade, null);
        ListView listView = (ListView) popView.findViewById(R.id.popupwindow_select_grade_lv);
        CommonAdapter adapter = new CommonAdapter<String>(this, R.layout.item_popupwindow_select_grade, dataList) {
            @Override
            protected void convert(ViewHolder holder, String cardrecord, int position) {
                holder.setText(R.id.popupwindow_select_tv, cardrecord);
            }
        };
        listView.setAdapter(adapter);
        // The popup is a quarter of the screen width and opens below the right icon, moved left by
        // its own width.
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .size(ScreenUtils.getScreenWidth()/4, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(getRightIcon(), -ScreenUtils.getScreenWidth()/4, getStatusBarHeight(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popWindow.dissmiss();
                setRightText(dataList.get(position));
                // The last row selects every class (0). Any other row uses the class number at the
                // same index, so tapping index 1 above sets klass=5.
                if(position == (dataList.size()-1)){
                    currentSelectClass = 0;
                }else{
                    currentSelectClass = Integer.parseInt(classList.get(position));
                }

                String params="";
                if(currentSelectClass != 0){
                    params = "&klass="+currentSelectClass;
                }
                // A new filter starts paging again from the first page, and the response replaces
                // the feed.
                count = 0;
                String url3=Constants.URL("/v2/taskcommits")+"?tId="+tid+"&pId="+pid+"&aId="+HttpUtils.getAId()+"&limit="+limit+"&offset=0"+params;
                ENet.get(url3, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(response.body().toString());
                            loadData(jsonArray,true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },TaskDetailDisplayActivity.this);
            }
        });
    }
    @Override
    public void onRightTextClick() {
        // The text opens the selector only when there are several classes. With exactly one class,
        // initTitle has already hidden the icon.
        if(classList.size()>1) {
            selectGrade();
        }
    }

    @Override
    public void onRightIconClick() {
        // The icon always calls selectGrade, which returns early when there are no classes.
        selectGrade();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_task_detail;
    }

}
