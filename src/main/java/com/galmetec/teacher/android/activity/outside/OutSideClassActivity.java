/*
 * Shows one class's out-of-school activity statistics and a paged list of its submitted activity
 * entries, with a comment box and a reminder for students who have not submitted. The census bean
 * passed in the intent seeds grade and class and fills the header counts. The same grade, class,
 * year and term filters then drive three GET requests: the class aggregate, the not-submitted
 * student list and the paged moments list. The shared fields count, limit and currentPos decide
 * which page and which passed-state tab initData fetches, and mData is the list the adapter
 * renders. Comments are sent with a PUT for the item at commentPosition, and an OutSideRejectEvent
 * on the EventBus reloads both the counts and the list.
 */
package com.galmetec.teacher.android.activity.outside;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.viewholder.ActivityDisplayRecyleAdapter;
import com.galmetec.teacher.android.bean.ActivitiesDisplayItemBean;
import com.galmetec.teacher.android.bean.OutsideCensusBean;
import com.galmetec.teacher.android.bean.OutsideCommentBean;
import com.galmetec.teacher.android.event.OutSideRejectEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.listener.KeyboardChangeListener;
import com.galmetec.teacher.android.listener.SendCommentListener;
import com.galmetec.teacher.android.model.SchoolReport.StudentModel;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.popupwindow.OutSIdeNoAnsewerWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  课外活动班级统计页面
 *  点击统计页面
 */
public class OutSideClassActivity extends Activity implements SendCommentListener, KeyboardChangeListener.KeyBoardListener {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_year_and_term)
    TextView tvYearAndTerm;
    @BindView(R.id.tv_submit_count)
    TextView tvSubmitCount;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_agree_count)
    TextView tvAgreeCount;
    @BindView(R.id.tv_total_activity_count)
    TextView tvTotalActivityCount;
    @BindView(R.id.rl_agreed)
    RelativeLayout rlAgreed;
    @BindView(R.id.tv_agreed)
    TextView tvAgreed;
    @BindView(R.id.view_agree)
    View viewAgree;
    @BindView(R.id.rl_disagreed)
    RelativeLayout rlDisagreed;
    @BindView(R.id.tv_disagreed)
    TextView tvDisagreed;
    @BindView(R.id.view_disagree)
    View viewDisagree;
    /**
     * Census data shown in the header; first taken from the intent extra "bean", then replaced by
     * the first element of the aggregateByKlass response in refreshData.
     */
    OutsideCensusBean bean;
    @BindView(R.id.lv_data)
    RecyclerView lvData;
    @BindView(R.id.send_iv)
    ImageView sendIv;
    @BindView(R.id.edittext)
    public EditText etComment;
    public @BindView(R.id.edittext_body)
    LinearLayout edittextbody;
    @BindView(R.id.tv_lookMore)
    TextView tvLookMore;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.srl_data)
    SmartRefreshLayout srlData;
    @BindView(R.id.title_center_text)
    TextView titleCenterText;
    @BindView(R.id.ll_agree_activity)
    LinearLayout llAgreeActivity;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.outside_school_rl)
    RelativeLayout outside_school_rl;
    /**
     * Read from the intent extras in setView; refreshData falls back to the stored "current_year"
     * when this is not positive.
     */
    int year;
    /**
     * Zero-based page index; the request offset is count * limit, so count 2 with limit 20 asks
     * for offset 40.
     */
    int count = 0;
    int limit = 20;
    /**
     * Zero means no grade or class filter in refreshData; both are set from bean in initView
     * before any request.
     */
    int grade = 0;
    int klass = 0;
    /**
     * Read from the intent with default -1; 1 and 2 select the upper and lower semester labels,
     * and -1 leaves term out of the list requests.
     */
    int term;
    /**
     * Backing list shared with the adapter; it is cleared before every first-page reload and
     * appended to on load-more.
     */
    List<ActivitiesDisplayItemBean> mData = new ArrayList<>();

    private ActivityDisplayRecyleAdapter activityDisplayAdapter = null;
    /**
     * Index into mData of the item whose comment box is open.
     */
    private int commentPosition;
    private String mOutsideId;

    /**
     * Selected tab: 0 requests passed=1, 1 requests passed=0.
     */
    private int currentPos = 0;
    /**
     * Stays null until getUnCommitStudent succeeds; lookMore and sendNoticate read it.
     */
    List<StudentModel> unComitStus; //未提交的人;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_side_class);
        // Views must be bound before initView and setView write to them.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; needed so rejectBack receives events.
        EventBus.getDefault().register(this);
        // The extras must carry a serializable "bean"; initView reads grade and class from it.
        bean = (OutsideCensusBean) getIntent().getExtras().getSerializable("bean");
        // initView runs first because setView, called inside it, sets year and term, which
        // initData sends as filters.
        initView();
        initData();
    }

    /**
     * Reloads the header counts; grade is sent only when nonzero and klass only when grade is also
     * nonzero, and with no year the stored current year is used, plus the stored term when
     * "ISTERM" is 1.
     */
    private void refreshData(){
        Map<String, String> params = new HashMap<>();
        params.put("subject", HttpUtils.getSubject());
        params.put("aId", HttpUtils.getAId());
        params.put("subject", HttpUtils.getSubject());
        if(grade!=0){
            params.put("grade",grade+"");
            if(klass!=0){
                params.put("klass",klass+"");
            }
        }
        if (year>0){
            params.put("year", year+"");
        }else{
            params.put("year", SPUtils.getInstance().getInt("current_year")+"");
            if (SPUtils.getInstance().getInt("ISTERM")==1)
                params.put("term", SPUtils.getInstance().getInt("current_term")+"");
        }
        // A positive term overwrites the fallback term in the map; with year 0, term 2 and ISTERM
        // 1 the stored year is sent with term 2.
        if(term>0&&SPUtils.getInstance().getInt("ISTERM")==1){
            params.put("term",term+"");
        }
        ENet.get(Constants.URL("/v2/moments/aggregateByKlass"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both the HTTP status and the body's own code must be 200; a non-200 body code
                // shows its msg as a toast.
                if (200 == response.code()) {
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        int code = obj.optInt("code");
                        if (200 == code) {
                            List<OutsideCensusBean> list = JSON.parseArray(obj.optString("data"), OutsideCensusBean.class);
                            // Only the first aggregate entry is taken as this class's counts, and
                            // setView redraws the header from it.
                            bean = list.get(0);
                            setView();
                        } else {
                            MyToastUtil.showToast(obj.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }
        }, OutSideClassActivity.this);
    }

    private void initView() {
        klass = bean.getKlass();
        grade = bean.getGrade();
        setView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lvData.setLayoutManager(manager);
        activityDisplayAdapter = new ActivityDisplayRecyleAdapter(this, R.layout.ll_activities_display_item, mData, this);
        lvData.setAdapter(activityDisplayAdapter);
        // The adapter gets the time of the previous visit stored under a key of grade, klass, year
        // and term concatenated (grade 3, klass 2, term 1 gives "32", the year digits, then "1"),
        // or 0 on a first visit; the current time is then stored for the next visit.
        activityDisplayAdapter.setLastMill(SPUtils.getInstance().getLong(""+grade+klass+year+term,0));
        SPUtils.getInstance().put(""+grade+klass+year+term, TimeUtils.getNowMills());
        // Drives onKeyboardChange, which closes the comment bar when the keyboard hides.
        new KeyboardChangeListener(this).setKeyBoardListener(this);

        srlData.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from the first page, so old items are dropped before
                // the fetch.
                mData.clear();
                count = 0;
                initData();
            }
        });
        srlData.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances to the next page; onError steps count back if the request fails.
                count++;
                initData();
            }
        });
        // Fetched once per screen; the count label and the look-more link depend on it.
        getUnCommitStudent();
    }

    private void setView() {
        String className = CommonUtils.filterKlassName(grade, klass, klass + "班");
        // GRADES_ARRAY is indexed by grade - 1, so grade 1 maps to index 0 and grade must be at
        // least 1 here.
        titleCenterText.setText(Constants.GRADES_ARRAY[grade - 1] + className);
        // Year and term are re-read from the intent on every call, so a refreshData result never
        // changes them.
        year = OutSideClassActivity.this.getIntent().getExtras().getInt("year");
        term = OutSideClassActivity.this.getIntent().getExtras().getInt("term",-1);
        StringBuffer yearAndTerm = new StringBuffer();
        // A year N shows as "N-(N+1)"; any term other than 1 or 2, including the default -1, adds
        // no semester label.
        yearAndTerm.append(year + "-" + (year + 1) + "学年");
        if (term==1) {
            yearAndTerm.append(" 上学期");
        } else if (2 == term) {
            yearAndTerm.append(" 下学期");
        }
        tvYearAndTerm.setText(yearAndTerm.toString());
        tvSubmitCount.setText("" + bean.getCommit_number());
        tvTotalCount.setText("" + bean.getCount());
        tvAgreeCount.setText("" + bean.getPassed_number());
        tvTotalActivityCount.setText("" + bean.getCommit_number());
    }

    /**
     * Unlike refreshData, this always sends grade and klass, and sends term only when it is not
     * -1.
     */
    private void getUnCommitStudent(){
        Map<String, String> params = new HashMap<>();
        params.put("aId", HttpUtils.getAId());
        params.put("year", year+"");
        if(term>-1)
            params.put("term", term+"");
        params.put("grade", grade+"");
        params.put("klass", klass+"");
        params.put("subject",HttpUtils.getSubject());
        ENet.get(Constants.URL("/v2/moments/unCommitsStuList"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (200 == response.code()) {
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        int code = obj.optInt("code");
                        if (200 == code) {
                            unComitStus = new Gson().fromJson(obj.optString("data"), new TypeToken<List<StudentModel>>() {
                            }.getType());
                            // A null or empty list hides the look-more link and shows a count of
                            // zero.
                            if (unComitStus == null || unComitStus.size() <= 0) {
                                tvLookMore.setVisibility(View.GONE);
                                tvCount.setText("未交人数:0人");
                            } else {
                                tvLookMore.setVisibility(View.VISIBLE);
                                tvCount.setText("未交人数:" + unComitStus.size() + "人");
                            }
                        } else {
                            MyToastUtil.showToast(obj.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }, OutSideClassActivity.this);
    }

    /**
     * Fetches one page of limit items at offset count * limit for the current tab and appends them
     * to mData, showing the progress dialog until the response arrives.
     */
    private void initData() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("aId", HttpUtils.getAId());
        params.put("subject", HttpUtils.getSubject());
        params.put("limit", limit + "");
        params.put("offset", count * limit + "");
        // 角色及范围限制
        params.put("tId", HttpUtils.getId());
        params.put("grade", grade+"");
        params.put("klass", klass+"");
        params.put("year", year+"");
        if(term>-1){
            params.put("term", term+"");
        }

        // Tab 0 asks for passed entries and tab 1 for not-passed ones; any other value sends no
        // passed filter.
        if (currentPos == 0) {
            params.put("passed", "1");
        }
        if (currentPos == 1) {
            params.put("passed", "0");
        }

        ENet.get(Constants.URL("/v2/moments"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Success and error both close the dialog and stop whichever refresh or load-more
                // indicator is running.
                dismissProgress();
                if (srlData.isRefreshing())
                    srlData.finishRefresh();
                if (srlData.isLoading())
                    srlData.finishLoadmore();
                if (200 == response.code()) {
                    // This body is parsed directly as a JSON array, not as the code/data wrapper
                    // used by the other endpoints; a null parse leaves mData unchanged, but the
                    // adapter is still notified.
                    List<ActivitiesDisplayItemBean> vipsList = new Gson().fromJson(response.body(), new TypeToken<List<ActivitiesDisplayItemBean>>() {
                    }.getType());
                    if (vipsList!=null){
                        mData.addAll(vipsList);
                    }
                    activityDisplayAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                dismissProgress();
                if (srlData.isRefreshing())
                    srlData.finishRefresh();
                if (srlData.isLoading()) {
                    // Rolls the page index back so the next load-more retries the same offset;
                    // count never drops below 0.
                    if (count > 0) {
                        count--;
                    }
                    srlData.finishLoadmore();
                }
                super.onError(response);
            }
        }, OutSideClassActivity.this);
    }

    /**
     * 点击评论
     *
     * @param postion
     */
    @Override
    public void sendComment(int postion, String outsideId) {
        // Only records the target item and opens the input bar; commentOutside later builds its
        // URL from the activitiesId of mData at this position.
        commentPosition = postion;
        mOutsideId = outsideId;
        updateEditTextBodyVisible(View.VISIBLE);
    }


    /**
     * 编辑框获取焦点，并显示软键盘
     */
    public void updateEditTextBodyVisible(int visibility) {
        // The hint is reset on every call, whichever visibility is passed.
        edittextbody.setVisibility(visibility);
        etComment.setHint(getString(R.string.say_something));
        if (visibility == View.VISIBLE) {
            etComment.requestFocus();
            KeyboardUtils.showSoftInput(etComment);
        } else if (View.GONE == visibility) {
            etComment.setText("");
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // Whenever the keyboard hides, by any route, the input bar closes and any typed draft is
        // discarded.
        if (!isShow) {
            etComment.setText("");
            edittextbody.setVisibility(View.GONE);
        }
    }

    /**
     * 课外活动评论
     */
    public void commentOutside() {
        // Empty input is rejected with a toast and no request is sent.
        if (StringUtils.isEmpty(etComment.getText().toString())) {
            MyToastUtil.showToast("评论内容不能为空");
            return;
        }
        final String commentText = etComment.getText().toString();
        // The position is captured so that a later sendComment call cannot redirect this request's
        // callback to another item.
        final int position = commentPosition;
        StringBuilder urlBuilder = new StringBuilder();
        // An activitiesId of "abc" gives the path "/v2/moments/abc/comment".
        urlBuilder.append("/v2/moments").append("/").append(mData.get(position).activitiesId).append("/comment");
        JSONObject obj = new JSONObject();
        try {
            obj.put("comment", commentText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ENet.put(Constants.URL(urlBuilder.toString()), obj, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    OutsideCommentBean outBean = new OutsideCommentBean();
                    // Uses the text taken when the request was sent, since the field may have
                    // been cleared since.
                    outBean.comment = commentText;
                    try {
                        // The commenter name comes from the stored user JSON; if reading it fails,
                        // the comment is still added without a name.
                        outBean.name = HttpUtils.getUser().getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The new comment is appended locally instead of refetching the page, creating
                    // the comments list if the item had none.
                    List<OutsideCommentBean> outsideCommentBeans = mData.get(position).comments;
                    if (outsideCommentBeans != null) {
                        outsideCommentBeans.add(outBean);
                    } else {
                        mData.get(position).comments = new ArrayList<>();
                        mData.get(position).comments.add(outBean);
                    }
                    activityDisplayAdapter.notifyDataSetChanged();
                    // Closing the bar also clears the input and hides the keyboard.
                    updateEditTextBodyVisible(View.GONE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                MyToastUtil.showToast(getString(R.string.comment_failed));
            }
        }, OutSideClassActivity.this);
    }

    /**
     * Switching tabs moves the underline and text colors, then reloads from the first page with
     * the new passed filter.
     */
    @OnClick({R.id.rl_agreed, R.id.rl_disagreed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_agreed: {
                currentPos = 0;
                viewAgree.setVisibility(View.VISIBLE);
                viewDisagree.setVisibility(View.INVISIBLE);
                tvAgreed.setTextColor(getResources().getColor(R.color.color_text_secondary));
                tvDisagreed.setTextColor(getResources().getColor(R.color.text_black_2));
                mData.clear();
                count = 0;
                initData();
                break;
            }
            case R.id.rl_disagreed: {
                currentPos = 1;
                viewDisagree.setVisibility(View.VISIBLE);
                viewAgree.setVisibility(View.INVISIBLE);
                tvDisagreed.setTextColor(getResources().getColor(R.color.color_text_secondary));
                tvAgreed.setTextColor(getResources().getColor(R.color.text_black_2));
                mData.clear();
                count = 0;
                initData();
                break;
            }
        }
    }

    public void onleftClick() {
        finish();
    }


    /**
     * Shows the not-submitted list in a centered popup, dims the window to half alpha while it is
     * open and restores full alpha on dismiss.
     */
    @OnClick({R.id.tv_lookMore,})
    public void lookMore() {
        OutSIdeNoAnsewerWindow mPopWindow = new OutSIdeNoAnsewerWindow(this);
        mPopWindow.setUnComitStus(unComitStus);
        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        setBackgroundAlpha(0.5F);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // The notify action calls sendNoticate; the share action does nothing.
        mPopWindow.setNoticateListener(new OutSIdeNoAnsewerWindow.NoticateListener() {
            @Override
            public void noticate() {
                sendNoticate();
            }

            @Override
            public void share() {

            }
        });
    }
    /**
     * Collects the _id of each not-submitted student into sIds and posts them with year, term and
     * subject, then shows the server's msg; term is sent as -1 when none was given.
     */
    private void sendNoticate(){
        JSONArray sIds = new JSONArray();
        for (int i=0;i<unComitStus.size();i++){
            sIds.put(unComitStus.get(i).get_id());
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("year",year);
            obj.put("term",term);
            obj.put("sIds",sIds);
            obj.put("subject",HttpUtils.getSubject());
            ENet.post(Constants.URL("/v2/moments/unCommitsStuListRemind"), obj, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if(response.code()==200){
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            MyToastUtil.showToast(obj.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            },this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**创建窗口时使背景半透明
     * @param bgAlpha 透明度
     */

    public void setBackgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window: 0.5 dims it behind the popup and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Delivered on the main thread because the handler changes mData and the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rejectBack(OutSideRejectEvent outSideRejectEvent) {
        // After a reject, the list is emptied and both the class counts and the item list are
        // reloaded from the first page.
        mData.clear();
        count = 0;
        refreshData();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests tagged with this activity are cancelled so their callbacks do not run
        // against the destroyed screen, and any open dialog is closed.
        ENet.cancelRequest(this);
        dismissProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * The dialog and its views are created lazily by the first showProgress call and reused
     * afterwards.
     */
    private Dialog mProgressDialog;
    private TextView dialogTextView;
    private ImageView dialogImageView;
    private View dialogView;

    public void showProgress(String message) {

        if (dialogView == null) {
            dialogView = this.getLayoutInflater().inflate(
                    R.layout.progress_hud, null);
            dialogTextView = (TextView) dialogView.findViewById(R.id.message);
            dialogImageView = (ImageView) dialogView
                    .findViewById(R.id.spinnerImageView);

        }
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(OutSideClassActivity.this, R.style.ProgressHUD);
            mProgressDialog.setContentView(dialogView);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }

        // An empty message hides the text view; a non-empty one only sets its text.
        if (TextUtils.isEmpty(message)) {
            dialogTextView.setVisibility(View.GONE);
        } else {
            dialogTextView.setText(message);
        }

        // The spinner is the animated background drawable of the image view, and it is started
        // only if it is not already running.
        AnimationDrawable spinner = (AnimationDrawable) dialogImageView
                .getBackground();
        if (!spinner.isRunning()) {
            spinner.start();
        }
        mProgressDialog.show();
    }

    public void showProgress() {
        showProgress(getString(R.string.loading));
    }

    public void dismissProgress() {
        // Does nothing if the dialog was never created or is already hidden; otherwise it stops
        // the spinner and then dismisses the dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            AnimationDrawable spinner = (AnimationDrawable) dialogImageView
                    .getBackground();
            if (spinner.isRunning()) {
                spinner.stop();
            }
            mProgressDialog.dismiss();
        }
    }
}
