/*
 * Shows a paged feed of outside-school activity moments for one subject, filtered by grade, class
 * and passed state, and lets the user comment on items. Startup reads the stored user_info JSON
 * for the ids, token and subject classes, then requests page 0. Pull-to-refresh, load-more, the
 * three filter tabs and the class picker all rebuild the same query through getStudentTaskDetail.
 * Network callbacks post a Bundle tagged with a flag to mHandler, which parses the JSON array into
 * activitiesDisplayItemBeanList and refreshes the adapter. Comments flow from sendComment through
 * the input bar to commentOutside, which appends the new comment locally once the server answers
 * 200.
 */
package com.galmetec.teacher.android.activity.outside;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.attendance.SelectClassActivity;
import com.galmetec.teacher.android.adapter.ActivityDisplayAdapter;
import com.galmetec.teacher.android.bean.ActivitiesDisplayItemBean;
import com.galmetec.teacher.android.bean.OutsideCommentBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.listener.SendCommentListener;
import com.galmetec.teacher.android.utils.CodeUtils;
import com.galmetec.teacher.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the SendCommentListener handed to ActivityDisplayAdapter, so a list row's
 * comment action calls sendComment here.
 */
public class OutsideSchoolActivity extends BaseActivity implements SendCommentListener {

    TextView tvAll;
    View viewAll;
    TextView tvPress;
    View viewPress;
    TextView tvUnPress;
    View viewUnPress;
    public ListView lv_activitys_display;
    public RefreshLayout refreshLayout;
    RelativeLayout rlNoOutside;
    RelativeLayout outside_school_rl;
    public LinearLayout edittextbody;
    public EditText etComment;
    private String grade;
    private String klass;
    /**
     * Grade labels, indexed by the grade number minus one in initViews.
     */
    private String[] allGradeList = Constants.GRADES_ARRAY;
    private ActivityDisplayAdapter activityDisplayAdapter = null;
    /**
     * The adapter holds this same instance, so it is only cleared and appended in place, never
     * replaced.
     */
    List<ActivitiesDisplayItemBean> activitiesDisplayItemBeanList = new ArrayList<>();

    String teacherId = null;
    String aId = null;
    String authorization = null;
    String subject = "";
    /**
     * Zero-based page index; each request asks for offset limit * count, e.g. page 2 with limit 20
     * requests offset 40.
     */
    int count = 0;
    int limit = 20;
    /**
     * One single-key object per class, grade key mapped to class number, filled by dealClassInf.
     */
    private JSONArray classInfJsonArray = new JSONArray();
    Gson gson = new Gson();
    /**
     * 0 sends no passed filter, 1 sends passed=1, 2 sends passed=0.
     */
    private int currentPos = 0; // 用来判断哪个TextView被按下了
    /**
     * Row index and moment id of the item being commented on, set by sendComment and read back by
     * sendCommnet.
     */
    private int commentPosition;
    private String mOutsideId;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // initDatas must run first, because initViews reads the class list it fills to choose the
        // title label.
        initTitle();
        initDatas();
        initViews();

    }

    private void initTitle() {
        setTitle(getString(R.string.outside_activity));

        // The right text and the right icon both open the class picker.
        setRightText(getString(R.string.all));

        getRightText().setTextSize(14);

        setRightIcon(R.drawable.outside_shaixuan);


    }

    @Override
    public void onRightTextClick() {
        selectGrade();
    }

    @Override
    public void onRightIconClick() {
        selectGrade();
    }

    /**
     * Bound to the send button; empty or whitespace-only input stops with a toast and leaves the
     * bar open.
     */
    public void sendCommnet() {

        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.comment_not_empty));
            return;
        }
        commentOutside(mOutsideId, content, commentPosition);
    }

    private void initDatas() {
        showProgress();
        // user_info is stored as a JSON string; each field is copied only when its key is present
        // and non-null, so a missing key leaves the field null.
        String userInfo = SPUtils.getInstance().getString("user_info");
        if (userInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject(userInfo);
                if (!jsonObject.isNull("aId")) {
                    aId = jsonObject.getString("aId");
                }
                if (!jsonObject.isNull("_id")) {
                    teacherId = jsonObject.getString("_id");
                }
                if (!jsonObject.isNull("Authorization")) {
                    authorization = jsonObject.getString("Authorization");
                }
                if (!jsonObject.isNull("teaching")) {
                    JSONObject teaching = jsonObject.getJSONObject("teaching");
                    if (teaching != null) {
                        // If teaching holds both "mu" and "ar", the later check wins and subject
                        // becomes "ar".
                        if (!teaching.isNull("mu")) {
                            subject = "mu";
                        }
                        if (!teaching.isNull("ar")) {
                            subject = "ar";
                        }
                        // Class lists are flattened only when one of the two subjects was found.
                        if (!subject.equals("")) {
                            dealClassInf(teaching, subject);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Without a stored aId or token, the empty-state view shows and no request is made.
        if (aId != null && authorization != null && subject != null) {
            getStudentTaskDetail("", count, false);
        } else {
            rlNoOutside.setVisibility(View.VISIBLE);
            lv_activitys_display.setVisibility(View.GONE);
            dismissProgress();
        }
    }

    private void initViews() {
        activityDisplayAdapter = new ActivityDisplayAdapter(OutsideSchoolActivity.this, activitiesDisplayItemBeanList, this);
        lv_activitys_display.setAdapter(activityDisplayAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetworkUtils.isConnected()) {
                    // A refresh restarts at page 0 and clears the list before requesting with
                    // isClean true.
                    count = 0;
                    activitiesDisplayItemBeanList.clear();
                    activityDisplayAdapter.notifyDataSetChanged();
                    getStudentTaskDetail("", count, true);

                } else {
                    showToast(getString(R.string.net_error));
                }
                // The spinner is closed after a fixed 1500 ms delay, not when the response
                // arrives.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (NetworkUtils.isConnected()) {
                    if (aId != null && authorization != null && subject != null) {
                        // The page is advanced before the request; the handler steps it back if
                        // the request fails.
                        count++;
                        getStudentTaskDetail("", count, false);
                    }
                } else {
                    showToast(getString(R.string.net_error));
                }
                refreshlayout.finishLoadmore(1500);
            }
        });

        // With exactly one class, the title shows its grade label and class number and the filter
        // icon is hidden, e.g. {"3":2} shows allGradeList[2] followed by "(2)".
        if (classInfJsonArray.length() == 1) {
            try {
                JSONObject jsonObject = classInfJsonArray.getJSONObject(0);
                Iterator<String> iterator = jsonObject.keys();
                // Each entry built by dealClassInf has one key, so this loop runs once.
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    int value = jsonObject.getInt(key);
                    getRightText().setText(allGradeList[Integer.parseInt(key) - 1] + "(" + value + ")");
                    hideRightIcon();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            getRightText().setText(getString(R.string.all));
            getRightIcon().setVisibility(View.VISIBLE);
        }

        //为弹出输入面板设置全局监听
        outside_school_rl.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Keyboard detection: the gap between the screen height and the
                                // visible frame's bottom is taken as the keyboard height.
                                Rect r = new Rect();
                                //获取当前界面可视部分
                                outside_school_rl.getWindowVisibleDisplayFrame(r);
                                //获取屏幕的高度
                                int screenHeight = ScreenUtils.getScreenHeight();
                                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                                int heightDifference = screenHeight
                                        - r.bottom;

                                // A gap under a quarter of the screen counts as no keyboard, e.g.
                                // screen 1920 and visible bottom 1100 give 820, which is at least
                                // 480, so the bar shows. Closing the keyboard therefore also hides
                                // the comment bar.
                                if (heightDifference < screenHeight / 4) {
                                    edittextbody.setVisibility(View.GONE);
                                } else {
                                    edittextbody.setVisibility(View.VISIBLE);
                                    etComment.requestFocus();
                                }
                            }
                        });

    }

    /**
     * Flattens teaching[subject], an object of grade key to an array of class numbers, into one
     * entry per class, e.g. {"3":[1,2]} adds {"3":1} and {"3":2}. It appends without clearing, and
     * any exception stops the walk while keeping the entries added so far.
     */
    public void dealClassInf(JSONObject teaching, String subject) {
        try {
            JSONObject SubjectObject = teaching.getJSONObject(subject);
            Iterator<String> iterator = SubjectObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONArray classArray = SubjectObject.getJSONArray(key);
                for (int i = 0; i < classArray.length(); i++) {
                    JSONObject gradeClass = new JSONObject();
                    gradeClass.put(key, classArray.getInt(i));
                    classInfJsonArray.put(gradeClass);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens SelectClassActivity with request code 1 and passes the current grade and class when
     * set; the choice returns through onActivityResult.
     */
    private void selectGrade() {
        Intent intent = new Intent(OutsideSchoolActivity.this, SelectClassActivity.class);
        intent.putExtra("from", "outside");
        if (!StringUtils.isEmpty(grade)) {
            intent.putExtra("grade", grade);
        }
        if (!StringUtils.isEmpty(klass)) {
            intent.putExtra("klass", klass);
        }
        startActivityForResult(intent, 1);
    }


    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度，找不到资源时为0
     */
    public static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }


    /**
     * 获取当前Subject的课程活动的所有任务
     *
     * @param classCode
     * @param page      当前页码（从0开始）
     */
    public void getStudentTaskDetail(String classCode, int page, final boolean isClean) {

        // The query combines aId, subject, paging, tId and the optional filters. Offset is limit
        // times page.
        StringBuffer url = new StringBuffer();

        url.append(Constants.URL("/v2/moments"));

        url.append("?aId=");
        url.append(aId);
        url.append("&subject=");
        url.append(subject);
        url.append("&limit=");
        url.append(limit);
        url.append("&offset=");
        url.append(limit * page);
        url.append("&tId=");
        url.append(teacherId);
        // An empty grade or class, or "全部", adds no filter for that part.
        if (!StringUtils.isEmpty(grade) && !StringUtils.equals("全部", grade)) {
            url.append("&grade=");
            url.append(grade);
        }
        if (!StringUtils.isEmpty(klass) && !StringUtils.equals("全部", klass)) {
            url.append("&klass=");
            url.append(klass);
        }
        // The tab selected in currentPos decides the passed filter.
        if (currentPos == 1) {
            url.append("&passed=");
            url.append(1);
        }
        if (currentPos == 2) {
            url.append("&passed=");
            url.append(0);
        }

        // The callbacks touch no views; they post a Message whose flag is 11 for a 200 reply, 12
        // for any other reply, or 0 for a failure, so mHandler does the UI work.
        ENet.get(url.toString(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                if (200 == response.code()) {
                    bundle.putInt("flag", 11);
                    bundle.putBoolean("isClean", isClean);
                    bundle.putString("activitieslist", response.body().toString());
                } else {
                    bundle.putString("error", response.body().toString());
                    bundle.putInt("flag", 12);
                }
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Response<String> response) {
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 0);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        }, this);
    }

    /**
     * Created with the no-argument constructor during activity construction, so messages are
     * handled on the main thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int msg_flag = bundle.getInt("flag");
            if (msg_flag == 0) {
                // On a failed request the page index steps back, so the next load-more retries the
                // same offset.
                if (count > 0) {
                    count--;
                }
                dismissProgress();
                showToast(getString(R.string.net_error));
            } else if (msg_flag == 12) {
                dismissProgress();
                showToast(getString(R.string.get_outside_error));
            } else if (msg_flag == 11) {
                String jsonData = bundle.getString("activitieslist");
                if (null != jsonData) {
                    boolean isClean = bundle.getBoolean("isClean", false);
                    // The list is cleared only when new data arrives, so a filter reload keeps the
                    // old rows visible until then.
                    if (isClean) {
                        activitiesDisplayItemBeanList.clear();
                    }
                    JsonParser parser = new JsonParser();
                    JsonArray Jarray = parser.parse(jsonData).getAsJsonArray();
                    if (Jarray != null) {
                        // The empty-state view shows only when the first page is empty; an empty
                        // later page leaves the list as it was.
                        if (Jarray.size() == 0 && count == 0) {
                            rlNoOutside.setVisibility(View.VISIBLE);
                            lv_activitys_display.setVisibility(View.GONE);

                        } else {
                            rlNoOutside.setVisibility(View.GONE);
                            lv_activitys_display.setVisibility(View.VISIBLE);
                            for (JsonElement jsonElement : Jarray) {
                                ActivitiesDisplayItemBean activitiesDisplayItemBean = gson.fromJson(jsonElement, ActivitiesDisplayItemBean.class);
                                JsonObject activitiesDisplayItemBeanObject = jsonElement.getAsJsonObject();
                                JsonPrimitive activitiesDisplayItemBeanpassed = activitiesDisplayItemBeanObject.getAsJsonPrimitive("passed");
                                // Items whose JSON has no "passed" field are treated as passed =
                                // 1.
                                if (null == activitiesDisplayItemBeanpassed) {
                                    activitiesDisplayItemBean.passed = 1;
                                }
                                activitiesDisplayItemBeanList.add(activitiesDisplayItemBean);
                            }
                        }
                    }
                    activityDisplayAdapter.notifyDataSetChanged();
                    dismissProgress();
                    // The active tab is highlighted again after every successful load.
                    selectType();
                }
            }
        }
    };

    @Override
    public void sendComment(int position, String outsideId) {
        // Remembers which row and moment the comment belongs to, then opens the bar with the
        // keyboard.
        this.commentPosition = position;
        this.mOutsideId = outsideId;
        updateEditTextBodyVisible(View.VISIBLE);
    }

    /**
     * 更新 编辑框组件的可视状态
     *
     * @param visibility 更新成什么可视状态
     */
    public void updateEditTextBodyVisible(int visibility) {
        edittextbody.setVisibility(visibility);
        etComment.setHint(getString(R.string.say_something));
        if (View.VISIBLE == visibility) {
            etComment.requestFocus();
            KeyboardUtils.showSoftInput(etComment);
        } else if (View.GONE == visibility) {
            // Hiding the bar also clears the draft text.
            etComment.setText("");
            KeyboardUtils.hideSoftInput(this);
        }
    }

    public void commentOutside(final String outsideId, final String comment, final int position) {
        StringBuilder url = new StringBuilder();
        url.append("/v2/moments")
                .append("/")
                .append(outsideId)
                .append("/comment");
        JSONObject json = new JSONObject();
        try {
            json.put("comment", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bar is hidden and the draft cleared before the PUT is sent, so a failed request only
        // shows a toast.
        updateEditTextBodyVisible(View.GONE);
        ENet.put(Constants.URL(url.toString()), json, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    OutsideCommentBean outsideCommentBean = new OutsideCommentBean();
                    outsideCommentBean.comment = comment;
                    try {
                        // The author name comes from HttpUtils.getUser(); if reading it throws,
                        // the comment is added without a name.
                        JSONObject user = HttpUtils.getUser();
                        String name = user.getString("name");
                        outsideCommentBean.name = name;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The new comment is appended to the item at the row index captured when the
                    // bar opened; the comment list is created if the item had none.
                    List<OutsideCommentBean> comments = activitiesDisplayItemBeanList.get(position).comments;
                    if (comments != null) {
                        comments.add(outsideCommentBean);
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
                showToast(getString(R.string.comment_failed));
            }
        }, this);
    }

    /**
     * 根据点击的项设置选中
     */
    private void selectType() {
        // Resetting first leaves exactly one tab highlighted.
        resetType();
        switch (currentPos) {
            case 0:   //全部
                tvAll.setTextSize(15);
                tvAll.setTextColor(getResources().getColor(R.color.color_text_secondary));
                viewAll.setBackgroundColor(getResources().getColor(R.color.main_color));
                break;
            case 1:
                tvPress.setTextSize(15);
                tvPress.setTextColor(getResources().getColor(R.color.color_text_secondary));
                viewPress.setBackgroundColor(getResources().getColor(R.color.main_color));
                break;
            case 2:
                tvUnPress.setTextSize(15);
                tvUnPress.setTextColor(getResources().getColor(R.color.color_text_secondary));
                viewUnPress.setBackgroundColor(getResources().getColor(R.color.main_color));
                break;
            default:
                break;
        }
    }

    private void resetType() {
        tvAll.setTextSize(14);
        tvPress.setTextSize(14);
        tvUnPress.setTextSize(14);
        tvAll.setTextColor(getResources().getColor(R.color.text_black_2));
        tvUnPress.setTextColor(getResources().getColor(R.color.text_black_2));
        tvPress.setTextColor(getResources().getColor(R.color.text_black_2));
        // Removing the background clears the underline colour that selectType sets.
        viewAll.setBackground(null);
        viewPress.setBackground(null);
        viewUnPress.setBackground(null);
    }


    public void onViewClicked(View view) {
        // Every tab click restarts at page 0 and replaces the list with isClean true.
        count = 0;
        switch (view.getId()) {
            case R.id.tv_all:

                currentPos = 0;
                //全部
                getStudentTaskDetail("", count, true);
                break;
            case R.id.tv_press:
                currentPos = 1;
                getStudentTaskDetail("", count, true);
                break;
            case R.id.tv_un_press:
                currentPos = 2;
                getStudentTaskDetail("", count, true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the picker applies a new filter. The label falls back to "全部"
        // unless a grade or class was chosen.
        if(requestCode==1 && resultCode ==1 ){
            StringBuilder url = new StringBuilder();
            grade = data.getStringExtra("grade");
            klass = data.getStringExtra("class");
            getRightText().setText("全部");
            if(!StringUtils.isEmpty(grade) && !StringUtils.equals("全部", grade))
            {
                // A chosen grade number is turned into its label by CodeUtils.numberToGrade.
                getRightText().setText(CodeUtils.numberToGrade(Integer.parseInt(grade)));
            }
            if(!StringUtils.isEmpty(klass) && !StringUtils.equals("全部", klass))
            {
                // A chosen class is appended to the label followed by "班".
                getRightText().append(klass + "班");
            }
            // Reload from page 0, replacing the current list.
            count = 0;
            getStudentTaskDetail(url.toString(), count, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so their callbacks do not run after it is
        // destroyed.
        ENet.cancelRequest(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_outside_school;
    }
}
