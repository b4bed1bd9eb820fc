/*
 * Shows a teacher's paged feed of class activities, lets the teacher narrow it to one grade and
 * class, and lets them comment on an entry. Setup reads the saved user record, flattens the
 * teacher's classes and requests the first page. NetworkUtils.getActivities reports back through
 * mHandler, which fills activitiesDisplayItemBeanList and refreshes the adapter. Pull-to-refresh,
 * load-more and the grade popup all call getStudentTaskDetail and share the page counter count and
 * the filter string mUrlParams. Commenting takes two steps: sendComment stores the target and
 * opens the input box, then the send button calls sendCommnet, which posts through commentOutside.
 */
package com.galmetec.teacher.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmetec.teacher.android.BaseFragment;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.ActivityDisplayAdapter;
import com.galmetec.teacher.android.bean.ActivitiesDisplayItemBean;
import com.galmetec.teacher.android.bean.OutsideCommentBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.listener.SendCommentListener;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.NetworkUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课外活动显示的界面
 */
public class ActivitiesFragment extends BaseFragment implements SendCommentListener {
    /**
     * ActivitiesFragment_ViewBinding fills these view fields, so they stay null until onCreateView
     * has bound the layout.
     */
    public ListView lv_activitys_display;
    public RefreshLayout refreshLayout;
    RelativeLayout rlNoOutside;
    TextView tv_choice_class;
    ImageView iv_spinner;
    public LinearLayout edittextbody;
    public EditText etComment;//评论

    /**
     * sendComment sets this and commentPosition, and sendCommnet reads them later, so a comment
     * reaches the right entry only when the calls run in that order.
     */
    private String mOutsideId;//评论的活动id
    private int commentPosition;//评论的位置

    /**
     * Reads the outcome from the Bundle key "flag": 0 means a network failure, 12 shows a server
     * error toast, and 11 carries a page of entries as a JSON array string under "activitieslist".
     * Any other flag is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int flag = bundle.getInt("flag");
            if (flag == 0) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (count > 0) {
                    count--;
                }
                showToast(R.string.net_error);
            } else if (flag == 12) {
                showToast(getString(R.string.get_outside_error));
            } else if (flag == 11) {
                String temp = bundle.getString("activitieslist");
                if (temp != null) {
                    // "isClean" is set for refresh and filter changes, so the new page replaces
                    // the list instead of being appended to it.
                    if (bundle.getBoolean("isClean", false)) {
                        activitiesDisplayItemBeanList.clear();
                    }
                    JsonArray jsonArray = new JsonParser().parse(temp).getAsJsonArray();
                    if (null != jsonArray) {
                        // The empty-state view appears only when the first page (count 0) is
                        // empty; an empty later page leaves the loaded entries showing.
                        if (0 == jsonArray.size() && 0 == count) {
                            rlNoOutside.setVisibility(View.VISIBLE);
                            lv_activitys_display.setVisibility(View.GONE);
                        } else {
                            rlNoOutside.setVisibility(View.GONE);
                            lv_activitys_display.setVisibility(View.VISIBLE);
                            for (JsonElement jsonElement : jsonArray) {
                                ActivitiesDisplayItemBean activitiesDisplayItemBean = gson.fromJson(jsonElement, ActivitiesDisplayItemBean.class);
                                JsonObject activitiesDisplayItemJsonObject = jsonElement.getAsJsonObject();
                                // An entry whose JSON carries no "passed" value gets passed = 1.
                                if (activitiesDisplayItemJsonObject.getAsJsonPrimitive("passed") == null) {
                                    activitiesDisplayItemBean.passed = 1;
                                }
                                activitiesDisplayItemBeanList.add(activitiesDisplayItemBean);
                            }
                        }
                    }
                    activityDisplayAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Grade display names, indexed by grade number minus one, so grade key "3" reads
     * allGradeList[2].
     */
    private String[] allGradeList = Constants.GRADES_ARRAY;

    private ActivityDisplayAdapter activityDisplayAdapter = null;
    /**
     * The adapter shares this list, and each change here is followed by notifyDataSetChanged so
     * the ListView redraws.
     */
    List<ActivitiesDisplayItemBean> activitiesDisplayItemBeanList = new ArrayList<ActivitiesDisplayItemBean>();
    String teacherId = null, aId = null, authorization = null;
    String subject = "";
    /**
     * count is the zero-based page index and the request offset is count * limit, so with limit 20
     * page 2 starts at entry 40.
     */
    int count = 0, limit = 20;
    /**
     * Either empty (all classes) or "&grade=G&klass=C", appended verbatim to the query; it is kept
     * so that load-more stays within the chosen class.
     */
    private String mUrlParams = "";//当前年级和班级筛选参数
    /**
     * Holds one single-key object per class, mapping the grade (as a string key) to the class
     * number, e.g. {"3":1}; dealClassInf fills it.
     */
    private JSONArray classInfJsonArray = new JSONArray();
    Gson gson = new Gson();


    /**
     * Bound to the spinner row click; selectGrade returns at once when the teacher has one class
     * or none.
     */
    public void choiceClass() {//选择年级
        selectGrade();
    }

    /**
     * Bound to the send button; an empty or whitespace-only entry is rejected with a toast and no
     * request is made.
     */
    public void sendCommnet() {//发送评论
        String comment = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            showToast(getString(R.string.comment_not_empty));
            return;
        }
        //评论上传本班课外活动
        commentOutside(mOutsideId, comment, commentPosition);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities, null);
        // Binding has to come before initDatas, which may toggle the empty view and the list;
        // initViews then creates the adapter that mHandler updates.
        ButterKnife.bind(this, view);
        initDatas();
        initViews();
        return view;
    }

    private void initDatas() {
        // The stored "user_info" JSON supplies the account id, teacher id, auth token and the
        // "teaching" map.
        String temp = SPUtils.getInstance().getString("user_info");
        if (null != temp) {
            try {
                JSONObject jsonObject = new JSONObject(temp);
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
                    JSONObject teachingJsonObject = jsonObject.getJSONObject("teaching");
                    if (teachingJsonObject != null) {//获取班级信息
                        if (!teachingJsonObject.isNull("mu")) {
                            subject = "mu";
                        }
                        // This is checked after "mu", so a teacher listed under both subjects is
                        // treated as "ar".
                        if (!teachingJsonObject.isNull("ar")) {
                            subject = "ar";
                        }
                        if (!subject.equals("")) {
                            dealClassInf(teachingJsonObject, subject);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // subject starts as "" and is never null, so only aId and authorization decide whether the
        // first page is requested.
        if (aId != null && authorization != null && subject != null) {
            getStudentTaskDetail("", count, false);
        } else {
            // Without credentials no request is made and the empty view is shown.
            rlNoOutside.setVisibility(View.VISIBLE);
            lv_activitys_display.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        activityDisplayAdapter = new ActivityDisplayAdapter(getActivity(), activitiesDisplayItemBeanList, this);
        lv_activitys_display.setAdapter(activityDisplayAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // Refresh drops any grade filter and starts again at page 0, clearing the list
                    // now and also telling the handler to clear it.
                    count = 0;
                    mUrlParams = "";
                    activitiesDisplayItemBeanList.clear();
                    activityDisplayAdapter.notifyDataSetChanged();
                    getStudentTaskDetail("", count, true);
                } else {
                    showToast(getString(R.string.net_error));
                }
                // Closes the refresh indicator after 1500 ms, whether or not the response has
                // arrived.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (aId != null && authorization != null && subject != null) {
                        // The page advances before the request; on a network failure mHandler
                        // steps count back.
                        count++;
                        getStudentTaskDetail(mUrlParams, count, false);
                    }
                } else {
                    showToast(getString(R.string.net_error));
                }
                refreshlayout.finishLoadmore(1500);
            }
        });
        // With exactly one class, the label shows that class and the dropdown arrow is hidden;
        // otherwise the label starts as "all".
        if (classInfJsonArray.length() == 1) {
            JSONObject jsonObject;
            try {
                jsonObject = classInfJsonArray.getJSONObject(0);
                Iterator<String> stringIterator = jsonObject.keys();
                while (stringIterator.hasNext()) {
                    String key = stringIterator.next();
                    int value = jsonObject.getInt(key);
                    tv_choice_class.setText(allGradeList[Integer.parseInt(key) - 1] + "(" + value + ")");
                    iv_spinner.setVisibility(View.INVISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            tv_choice_class.setText(getString(R.string.all));
            iv_spinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flattens teaching[subject], shaped like {"3":[1,2]}, into classInfJsonArray entries {"3":1}
     * and {"3":2}, one per class. A malformed map ends the walk silently and keeps the entries
     * added so far.
     */
    public void dealClassInf(JSONObject teachingJsonObject, String subject) {//处理班级信息
        JSONObject subjectJsonobject;
        try {
            subjectJsonobject = teachingJsonObject.getJSONObject(subject);
            Iterator<String> stringIterator = subjectJsonobject.keys();
            while (stringIterator.hasNext()) {
                String key = stringIterator.next();  //年级
                JSONArray jsonArray = subjectJsonobject.getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    int classId = jsonArray.getInt(i);
                    JSONObject classInf = new JSONObject();
                    classInf.put(key, classId);
                    classInfJsonArray.put(classInf);
                }
            }
        } catch (JSONException e) {
        }
    }

    private void selectGrade() {//选择年级
        if (classInfJsonArray.length() <= 1) {
            return;
        }
        // Labels follow classInfJsonArray order, so a tapped position is also the index into that
        // array; the label added last is the "all" option.
        List<String> gradeList = new ArrayList<>();
        for (int i = 0; i < classInfJsonArray.length(); i++) {
            JSONObject jsonObject;
            try {
                jsonObject = classInfJsonArray.getJSONObject(i);
                Iterator<String> stringIterator = jsonObject.keys();
                while (stringIterator.hasNext()) {
                    String key = stringIterator.next();
                    int value = jsonObject.getInt(key);
                    gradeList.add(allGradeList[Integer.parseInt(key) - 1] + "(" + value + ")" + getString(R.string.classes));
                }
            } catch (JSONException e) {

            }
        }
        gradeList.add("全部");
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_select_grade, null);
        ListView listView = (ListView) contentView.findViewById(R.id.popupwindow_select_grade_lv);
        listView.setAdapter(new CommonAdapter<String>(getActivity(), R.layout.item_popupwindow_select_grade, gradeList) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.popupwindow_select_tv, item);
            }
        });
        // The popup is a third of the screen wide, shifted left from the arrow by its own width
        // and down by the status-bar height.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .size(ScreenUtils.getScreenWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(iv_spinner, 0 - ScreenUtils.getScreenWidth() / 3, getStatusBarHeight(getActivity()));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                popWindow.dissmiss();
                tv_choice_class.setText(gradeList.get(position));
                int mGrade = 0;
                int mClass = 0;
                // The last row ("all") leaves grade and class at 0, so no filter parameters are
                // added.
                if (position == (gradeList.size() - 1)) {
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = classInfJsonArray.getJSONObject(position);
                        Iterator<String> stringIterator = jsonObject.keys();
                        while (stringIterator.hasNext()) {  //年级和班级
                            String key = stringIterator.next();
                            mGrade = Integer.parseInt(key);
                            mClass = jsonObject.getInt(key);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                StringBuilder urlParams = new StringBuilder();
                if (mGrade != 0) {
                    urlParams.append("&grade=");
                    urlParams.append(mGrade);
                    urlParams.append("&klass=");
                    urlParams.append(mClass);
                }
                // A filter change restarts at page 0 and passes isClean, so the handler replaces
                // the list.
                count = 0;
                mUrlParams = urlParams.toString();
                getStudentTaskDetail(mUrlParams, count, true);
            }
        });
    }

    /**
     * Looks up the platform's "status_bar_height" dimension and returns 0 when no such resource
     * exists.
     */
    public static int getStatusBarHeight(Context context) {//获取状态栏高度
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Example: count 1 and limit 20 give offset=20, followed by tId and any filter string from
     * mUrlParams.
     */
    public void getStudentTaskDetail(String urlParams, int count, boolean isClean) {//加载活动详情
        StringBuffer url = new StringBuffer().append(Constants.URL("/v2/moments"))
                .append("?aId=").append(aId)
                .append("&subject=").append(subject)
                .append("&limit=").append(limit)
                .append("&offset=").append(count * limit)
                .append("&tId=").append(teacherId)
                .append(urlParams);
        // mHandler later reads isClean back from the reply's Bundle.
        NetworkUtils.getActivities(getActivity(), url.toString(), mHandler, authorization, isClean);
    }

    /**
     * 请求网络评论本班的课外活动，成功后加进本地评论列表
     */
    public void commentOutside(String outsideId, final String comment, final int position) {
        // Builds the relative path /v2/moments/{id}/comment; the body is {"comment": text}.
        StringBuilder url = new StringBuilder();
        url.append("/v2/moments");
        url.append("/").append(outsideId);
        url.append("/comment");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comment", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The input box is hidden, its text cleared and the keyboard closed before the request is
        // sent.
        updateEditTextBodyVisible(View.GONE);//评论框
        ENet.put(Constants.URL(url.toString()), jsonObject, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only a 200 reply adds the comment locally, under the signed-in user's name, so
                // the entry shows it without a reload.
                if (response.code() == 200) {
                    OutsideCommentBean outsideCommentBean = new OutsideCommentBean();
                    outsideCommentBean.comment = comment;
                    try {
                        outsideCommentBean.name = HttpUtils.getUser().getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<OutsideCommentBean> outsideCommentBeanList = activitiesDisplayItemBeanList.get(position).comments;
                    // An entry with no comments yet gets a new list before its first comment is
                    // added.
                    if (outsideCommentBeanList != null) {
                        outsideCommentBeanList.add(outsideCommentBean);
                    } else {
                        List<OutsideCommentBean> mList = new ArrayList<>();
                        activitiesDisplayItemBeanList.get(position).comments = mList;
                        activitiesDisplayItemBeanList.get(position).comments.add(outsideCommentBean);
                    }
                    activityDisplayAdapter.notifyDataSetChanged();//更新评论列表
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                showToast(getString(R.string.comment_failed));
            }
        }, getActivity());
    }

    /**
     * 更新评论框
     */
    public void updateEditTextBodyVisible(int visibility) {
        // VISIBLE also focuses the box and opens the keyboard, and GONE clears the text and hides
        // the keyboard; any other value changes only the visibility and the hint.
        edittextbody.setVisibility(visibility);
        etComment.setHint(getString(R.string.say_something));
        if (View.VISIBLE == visibility) {
            etComment.requestFocus();
            CommonUtils.showSoftInput(etComment.getContext(), etComment);
        } else if (View.GONE == visibility) {
            etComment.setText("");
            CommonUtils.hideSoftInput(etComment.getContext(), etComment);
        }
    }

    @Override
    public void sendComment(int position, String outsideId) {
        // The adapter was given this fragment as its SendCommentListener; this stores which entry
        // and id the next send targets.
        commentPosition = position;
        mOutsideId = outsideId;
        updateEditTextBodyVisible(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under the host activity, which is the tag that ENet.put
        // received in commentOutside.
        ENet.cancelRequest(getActivity());
    }
}
