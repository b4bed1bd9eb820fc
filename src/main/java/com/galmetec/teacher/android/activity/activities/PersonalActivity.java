/*
 * Shows one person's moments in a paged, pull-to-refresh list, with a profile header and inline
 * commenting. initDatas reads the person's details from intent extras and the login details from
 * stored preferences, and registers the refresh and load-more listeners. initData fetches one page
 * at offset count*limit and appends it to activitiesDisplayItemBeanList. The adapter requests a
 * comment through sendComment, which records the target; the send button then calls sendCommnet,
 * and commentOutside posts the comment and adds it to the local list. An EventBus rejection event
 * resets paging and reloads.
 */
package com.galmetec.teacher.android.activity.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.ActivityDisplayPersonalAdapter;
import com.galmetec.teacher.android.bean.ActivitiesDisplayItemBean;
import com.galmetec.teacher.android.bean.OutsideCommentBean;
import com.galmetec.teacher.android.event.OutSideRejectEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.listener.SendCommentListener;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**个人动态*/
public class PersonalActivity extends BaseActivity implements SendCommentListener {

    ListView lvPersonActivitiesDisplay;//活动列表

    public ActivityDisplayPersonalAdapter activityDisplayAdapter;//活动adapter

    //下拉刷新/上拉加载
    public RefreshLayout refreshLayout;

    /**
     * Backing list shared with the adapter; pages are appended to it and refresh clears it.
     */
    List<ActivitiesDisplayItemBean> activitiesDisplayItemBeanList = new ArrayList<>();

    //存储登陆信息
    String aId = null;
    String authorization = null;
    String subject = null;
    //当前页码
    int count = 0;
    //每页数据
    int limit = 20;

    //个人信息字段
    String icon;
    String name;
    String classInf;
    String id;
    int gender = 0;
    String sn;

    Gson gson = new Gson();

    //评论布局
    public LinearLayout edittextbody;
    public EditText etComment;
    ImageView sendIv;
    /**
     * Index into activitiesDisplayItemBeanList where a successful comment is appended.
     */
    private int commentPosition;//添加评论position
    /**
     * Stays null until sendComment records a moment id.
     */
    private String mOutsideId;//评论id

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal_activities_display;
    }

    /**
     * Bound to the send icon. Blank or whitespace-only input stops with a toast; otherwise the
     * trimmed text goes to the moment recorded by sendComment.
     */
    public void sendCommnet() {
        String comment = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            showToast(getString(R.string.comment_not_empty));
            return;
        }
        commentOutside(mOutsideId, comment, commentPosition);
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {

        // Must run first: it fills name, icon and the other fields that setTitle and
        // displayPersonalInf read next.
        initDatas();
        setTitle(name);

        activityDisplayAdapter = new ActivityDisplayPersonalAdapter(this, activitiesDisplayItemBeanList,this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.head_detail_outside, null);
        displayPersonalInf(inflate);
        // The header is added before setAdapter; the profile view sits above the moment rows.
        lvPersonActivitiesDisplay.addHeaderView(inflate);
        lvPersonActivitiesDisplay.setAdapter(activityDisplayAdapter);

        initData();
        // Registered only after the adapter exists, because rejectBack triggers initData, whose
        // callback notifies the adapter; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }
    //显示个人信息
    private void displayPersonalInf(View inflate) {
        ImageView iv_activity_head_iv = (ImageView) inflate.findViewById(R.id.iv_activity_head_iv);
        TextView tv_activity_publish_name = (TextView) inflate.findViewById(R.id.tv_activity_publish_name);
        TextView tv_activity_publish_class = (TextView) inflate.findViewById(R.id.tv_activity_publish_class);
        TextView tv_sn = (TextView) inflate.findViewById(R.id.tv_sn);

        // icon must be non-null here. An empty icon picks a default avatar by gender: 0 gives
        // student_0 and any other value gives student_1.
        if (icon.equals("")) {
            if (gender == 0) {
                GlideUtils.getInstance().load(this, R.drawable.student_0, iv_activity_head_iv, GlideOpitionUtils.getWrongCircleOptions(this));
            } else {
                GlideUtils.getInstance().load(this, R.drawable.student_1, iv_activity_head_iv, GlideOpitionUtils.getWrongCircleOptions(this));
            }
        } else {
            GlideUtils.getInstance().load(this, icon, iv_activity_head_iv, GlideOpitionUtils.getWrongCircleOptions(this));
        }
        if (name != null) {
            tv_activity_publish_name.setText(name);
        }
        if (classInf != null) {
            tv_activity_publish_class.setText(classInf);
        }
        if (sn != null) {
            tv_sn.setText(sn);
        }
    }

    //初始化数据
    private void initDatas() {
        id = getIntent().getExtras().getString("id");
        icon = getIntent().getExtras().getString("icon");
        name = getIntent().getExtras().getString("name");
        classInf = getIntent().getExtras().getString("classInf");
        gender = getIntent().getExtras().getInt("gender");
        sn = getIntent().getExtras().getString("sn");

        // Fields whose keys are missing or JSON null stay null. If teaching has both mu and ar, ar
        // wins because it is checked last.
        String user_info = SPUtils.getInstance().getString("user_info");
        if (user_info != null) {
            try {
                JSONObject json_user_info = new JSONObject(user_info);
                if (!json_user_info.isNull("aId")) {
                    aId = json_user_info.getString("aId");
                }
                if (!json_user_info.isNull("Authorization")) {
                    authorization = json_user_info.getString("Authorization");
                }
                if (!json_user_info.isNull("teaching")) {
                    JSONObject json_teaching_info = json_user_info.getJSONObject("teaching");
                    if (json_teaching_info != null) {
                        if (!json_teaching_info.isNull("mu")) {
                            subject = "mu";
                        }
                        if (!json_teaching_info.isNull("ar")) {
                            subject = "ar";
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //网络可用且信息完整时清空动态列表
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (aId != null && authorization != null && id != null && subject != null) {
                activitiesDisplayItemBeanList.clear();

            }
        } else
            showToast(getString(R.string.net_error));

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to page 0 and empties the list on screen before the new request, so the
                // list starts blank while the first page loads.
                if (NetworkUtils.isNetworkAvailable(PersonalActivity.this)) {
                    count = 0;
                    activitiesDisplayItemBeanList.clear();
                    activityDisplayAdapter.notifyDataSetChanged();
                    initData();
                } else
                    showToast(getString(R.string.net_error));
                // Ends the refresh animation after 1500 ms even if the request has not come back;
                // onSuccess may end it earlier.
                refreshlayout.finishRefresh(1500);
            }
        });
        //加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (NetworkUtils.isNetworkAvailable(PersonalActivity.this)) {
                    // Load more does nothing when login details or subject are missing.
                    if (aId != null && authorization != null && subject != null) {
                        // The page index advances before the request; a failed load steps it
                        // back in initData.
                        count++;
                        initData();
                    }
                } else
                    showToast(getString(R.string.net_error));
                refreshlayout.finishLoadmore(1500);
            }
        });
    }

    @Override
    public void sendComment(int position, String mOutsideId) {
        // Only records the target and opens the input; nothing is sent until the send icon calls
        // sendCommnet.
        commentPosition = position;
        this.mOutsideId = mOutsideId;
        updateEditTextBodyVisible(View.VISIBLE);
    }


    public void updateEditTextBodyVisible(int visibility) {
        edittextbody.setVisibility(visibility);
        etComment.setHint(getString(R.string.say_something));
        // Showing the input focuses it and opens the keyboard. Hiding it also clears the typed
        // text so a later comment starts empty.
        if (View.VISIBLE == visibility) {
            etComment.requestFocus();
            //弹出键盘
            KeyboardUtils.showSoftInput(etComment);
        } else if (View.GONE == visibility) {
            //隐藏键盘
            etComment.setText("");
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The comment input is hidden and cleared after the default back handling runs.
        updateEditTextBodyVisible(View.GONE);
    }

    //给每条动态评论
    public void commentOutside(String mOutsideId, String comment, int position) {
        // Builds the path /v2/moments/{id}/comment for a PUT whose body is {"comment": text}.
        StringBuilder sb = new StringBuilder();
        sb.append("/v2/moments");
        sb.append("/").append(mOutsideId).append("/comment");
        JSONObject obj = new JSONObject();
        try {
            obj.put("comment", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The input closes before the request, so a failed request leaves the text cleared and
        // nothing added.
        updateEditTextBodyVisible(View.GONE);

        ENet.put(Constants.URL(sb.toString()), obj, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // On HTTP 200 the comment is added locally under the current user's name instead
                // of reloading the page; a comments list that is still null is created first.
                if (response.code() == 200) {
                    OutsideCommentBean outsideCommentBean = new OutsideCommentBean();
                    outsideCommentBean.comment = comment;
                    try {
                        JSONObject jsonObject = HttpUtils.getUser();
                        outsideCommentBean.name = jsonObject.getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<OutsideCommentBean> outsideCommentBeanList = activitiesDisplayItemBeanList.get(position).comments;
                    if (outsideCommentBeanList != null) {
                        outsideCommentBeanList.add(outsideCommentBean);
                    } else {
                        activitiesDisplayItemBeanList.get(position).comments = new ArrayList<>();
                        activitiesDisplayItemBeanList.get(position).comments.add(outsideCommentBean);
                    }
                    activityDisplayAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("zmt", "请求失败");
            }
        }, this);
    }

    private void initData() {
        Map map = new HashMap();
        map.put("sId", id);
        map.put("limit", limit + "");
        // offset = count * limit, so page 2 with limit 20 requests offset 40.
        map.put("offset", count * limit + "");
        // The request takes its subject from HttpUtils.getSubject(); this local variable hides the
        // subject field filled in initDatas.
        String subject = HttpUtils.getSubject();
        map.put("subject", subject);
        ENet.get(Constants.URL("/v2/moments/listBySId"), map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Ends whichever animation is still running once any response arrives.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadmore();
                    }
                    // The list is appended only when both the HTTP status and the body's code
                    // field are 200 and data parses to a non-null list.
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.optInt("code");
                        if (200 == code) {
                            List<ActivitiesDisplayItemBean> activitiesDisplayItemBeanListOut = gson.fromJson(jsonObject.optString("data"), new TypeToken<List<ActivitiesDisplayItemBean>>() {
                            }.getType());
                            if (activitiesDisplayItemBeanListOut != null) {
                                activitiesDisplayItemBeanList.addAll(activitiesDisplayItemBeanListOut);
                            }
                        }
                    }
                    // Runs for any response that reaches it, so a cleared list is redrawn even
                    // when no page was added.
                    activityDisplayAdapter.notifyDataSetChanged();


                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors roll back the page index the same way onError does; it never
                    // goes below 0.
                    if (count > 0) {
                        count--;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (count > 0) {
                    count--;
                }
            }
        }, PersonalActivity.this);
    }

    //驳回刷新动态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rejectBack(OutSideRejectEvent outSideRejectEvent) {
        // Runs on the main thread and restarts from page 0. The emptied list is redrawn only when
        // the reload's onSuccess notifies the adapter.
        count = 0;
        activitiesDisplayItemBeanList.clear();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so no callback runs against a destroyed
        // screen.
        ENet.cancelRequest(this);
        EventBus.getDefault().unregister(this);
    }
}
