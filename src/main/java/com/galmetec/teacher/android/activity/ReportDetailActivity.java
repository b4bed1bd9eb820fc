/*
 * Shows one exam's results to a teacher by joining the submitted papers with the class roster.
 * initBindView reads the intent extras: exam id, grade, class list "c", times t0/t1 and check
 * status. It then calls initCommits. The commits request fills studentMap keyed by student id, and
 * its success callback starts initStudent, which loads the roster, copies each student into
 * studentList with score data from studentMap, and renders the list. The class filter in the title
 * bar and pull-to-refresh rerun this two-step chain with the chosen class, where 0 means all
 * classes. The bottom button marks the exam checked or deletes it, depending on checkedStatus, and
 * the other button opens MakeExamActivity.
 */
package com.galmetec.teacher.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.homework.MakeExamActivity;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Report;
import com.galmetec.teacher.android.model.Student;
import com.galmetec.teacher.android.model.StudentScoreBean;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.JsonHelper;
import com.galmetec.teacher.android.utils.StringUtils;
import com.galmetec.teacher.android.view.CustomDialog;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

public class ReportDetailActivity extends BaseActivity {
    @BindView(R.id.report_detail_lv)
    public ListView report_detail_lv;
    @BindView(R.id.report_detail_check_completed_tv)
    public TextView report_detail_check_completed_tv;
    @BindView(R.id.report_detail_time_end_tv)
    public TextView report_detail_time_end_tv;
    @BindView(R.id.report_detail_finish_finish_tv)
    public TextView report_detail_finish_finish_tv;
    @BindView(R.id.report_detail_finish_total_tv)
    public TextView report_detail_finish_total_tv;
    @BindView(R.id.activity_refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    /**
     * Set in initBindView and cleared in onDestroy, so it holds the screen currently alive or
     * null.
     */
    public static ReportDetailActivity instance;
    /**
     * Class numbers parsed from the "c" extra; they fill the filter popup and form the comma list
     * sent when all classes are requested.
     */
    private JSONArray klassArray;
    @BindView(R.id.report_detail_yanqi_tv)
    TextView reportDetailYanqiTv;

    /**
     * 学生列表
     */
    private List<StudentScoreBean> studentList = new ArrayList<>();
    /**
     * 完成试卷的学生map
     */
    private Map<String, Report> studentMap = new HashMap<>();

    private int grade;
    private String eId = "";
    /**
     * Currently selected class filter; 0 is the "all classes" value used by the popup, initCommits
     * and initStudent.
     */
    private int klass = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_report_detail;
    }

    @Override
    public void initBindView(Bundle bundle) {
        // Assigned before initData so the static reference is set before any request is started.
        instance = this;
        initTitle();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Cancels requests that were started with this activity passed as their last argument, as
        // every ENet call in this class does.
        ENet.cancelRequest(this);
    }

    private void initTitle() {
        setTitle(R.string.exam_detail);
        setRightText(R.string.all);
        getRightText().setTextSize(14);
        setRightIcon(R.drawable.select_grade);
    }

    @Override
    public void onRightTextClick() {
        selectKlass();
    }

    @Override
    public void onRightIconClick() {
        selectKlass();
    }

    /**
     * Builds the filter list by putting 0 ("all") in front of the class numbers, e.g. klassArray
     * [3,5] gives [0,3,5]. Each entry is shown as "All" or the number plus the class label.
     * Picking one stores klass, updates the title text and reloads both lists for that class. When
     * klassArray is null or empty the method does nothing. A getInt failure is caught and only
     * printed.
     */
    private void selectKlass() {
        try {
            if (klassArray != null && klassArray.length() > 0) {
                final List<Integer> list = new ArrayList<>();
                list.add(0);
                for (int i = 0; i < klassArray.length(); ++i) {
                    list.add(klassArray.getInt(i));
                }
                final View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_select_grade, null);
                ListView lv = (ListView) contentView.findViewById(R.id.popupwindow_select_grade_lv);
                lv.setAdapter(new CommonAdapter<Integer>(ReportDetailActivity.this, R.layout.item_popupwindow_select_grade, list) {
                    @Override
                    protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, Integer item, int position) {
                        if (item != 0) {
                            viewHolder.setText(R.id.popupwindow_select_tv, item + getString(R.string.classes));
                        } else {
                            viewHolder.setText(R.id.popupwindow_select_tv,getString(R.string.all));
                        }
                    }
                });
                // The popup is a quarter of the screen wide and is shifted left by that same width
                // from the right icon.
                final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(ReportDetailActivity.this)
                        .setView(contentView)
                        .size(ScreenUtils.getScreenWidth() / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .create()
                        .showAsDropDown(getRightIcon(), -ScreenUtils.getScreenWidth() / 4, getStatusBarHeight(ReportDetailActivity.this));
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        popWindow.dissmiss();
                        // The adapter is built on this same list, so the clicked position indexes
                        // it directly.
                        klass = list.get(position);
                        if (klass != 0) {
                            setRightText(klass + getString(R.string.classes));
                        } else {
                            setRightText(getString(R.string.all));
                        }
                        initCommits(klass);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String endTime;
    private String startTime;

    /**
     * Reads the intent extras and sets up the header, the check button and pull-to-refresh. With
     * exactly one class, the title shows that class and the filter is disabled and hidden. klass
     * stays 0, so later loads use the "all" path, which then covers only that one class.
     */
    private void initData() {
        try {
            eId = getIntent().getStringExtra("eId");
            grade = getIntent().getIntExtra("grade", 0);
            // Throws if "c" is missing or not a JSON array. The rest of this try block is then
            // skipped, but the initial load after the catch still runs.
            klassArray = new JSONArray(getIntent().getStringExtra("c"));
            if (klassArray != null && klassArray.length() == 1) {
                setRightText(klassArray.getInt(0) + getString(R.string.classes));
                getRightText().setClickable(false);
                hideRightIcon();
            }
            endTime = getIntent().getStringExtra("t1");
            startTime = getIntent().getStringExtra("t0");
            startTimeTv.setText( StringUtils.formatTime(startTime));
            report_detail_time_end_tv.setText(StringUtils.formatTime(endTime));
            // An already checked exam gets a disabled "checked" label. Otherwise the button stays
            // active, and checkedStatus "2" turns it into a delete action, matching the branch in
            // submit().
            final boolean isCheck = getIntent().getBooleanExtra("isCheck", false);
            checkedStatus = getIntent().getStringExtra("checkedStatus");
            //2是作废
            if (isCheck) {
                report_detail_check_completed_tv.setText(getString(R.string.checked));
                report_detail_check_completed_tv.setEnabled(false);
                report_detail_check_completed_tv.setClickable(false);
            } else {
                report_detail_check_completed_tv.setEnabled(true);
                report_detail_check_completed_tv.setClickable(true);
                if ("2".equals(checkedStatus)) {
                    report_detail_check_completed_tv.setText(getString(R.string.delete));
                } else {
                    report_detail_check_completed_tv.setText(getString(R.string.complete_check));
                }
            }
            // Only pull-down refresh is used. The refresh indicator is closed after 1500 ms
            // whatever the request outcome, and the reload keeps the current class filter.
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(final RefreshLayout refreshLayout) {
                    refreshLayout.finishRefresh(1500);
                    initCommits(klass);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // First load is for all classes; it runs even if the setup above threw.
        initCommits(0);
    }

    /**
     * 获取所有提交的试卷
     */

    private void initCommits(final int klass) {
        // Requests the papers for this exam with dropped=0, sorted by score with sortType=-1,
        // adding klass only when a class is chosen. On success the papers go into studentMap and
        // the roster for the same klass is loaded next. A parse failure is printed and the roster
        // is then not reloaded. On error only a log line is written, so the list keeps its
        // previous contents.
        String url = "";
        if (klass == 0) {
            url = Constants.URL("/v2/commits") + "?eId=" + eId
                    + "&dropped=0&sortStr=score&sortType=-1";
        } else {
            url = Constants.URL("/v2/commits") + "?eId=" + eId
                    + "&dropped=0&klass=" + klass
                    + "&sortStr=score&sortType=-1";
        }
        ENet.get(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // 在这里解析结果数据
                try {
                    JSONArray json = new JSONArray(response.body());
                    renderCommits(json);
                    initStudent(klass);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.i("winbo", "COMMITS onError");
            }
        }, this);
    }

    /**
     * 所有提交的试卷
     */
    private void renderCommits(JSONArray json) throws JSONException {
        // Cleared first so students from a previous filter are no longer counted as finished, even
        // when the response is empty.
        studentMap.clear();
        if (json == null || json.length() <= 0) {
            return;
        }
        for (int i = 0; i < json.length(); ++i) {
            JSONObject jsonObject = json.getJSONObject(i);
            // Entries without questions or commits are skipped and do not count as finished.
            if (jsonObject == null || jsonObject.isNull("questions") || jsonObject.isNull("commits")) {
                continue;
            }
            JSONArray questionJA = jsonObject.getJSONArray("questions");
            JSONObject commitsJO = jsonObject.getJSONObject("commits");
            if (questionJA == null || commitsJO == null) continue;

            // The correct count is questionSize minus answers scored 0; e.g. 10 questions with 3
            // zero-score answers gives 7. A question with no entry in commits is not counted as
            // failed.
            int failCnt = 0;
            int questionSize = questionJA.length();//题目的个数

            for (int j = 0; j < questionJA.length(); ++j) {
                // Errors are caught per question, so one bad question does not drop the whole
                // paper.
                try {//统计得0分的题目数量
                    JSONObject questionJO = questionJA.getJSONObject(j);
                    if (questionJO == null || questionJO.isNull("_id")) continue;
                    String qId = questionJO.getString("_id");

                    Iterator<String> keyIterator = commitsJO.keys();

                    // Walks every key of the commits object to find the one equal to this question
                    // id.
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();//拿到这道题目的id
                        if (qId.equals(key)) {//这道题目的id是这个qId，那么拿到commitJO的<key>,<value>
                            JSONObject answerJO = commitsJO.getJSONObject(qId);
                            if (answerJO != null) {
                                int score = answerJO.getInt("score");
                                if (score == 0) {
                                    ++failCnt;//0分的题目计数，之后从题目总数中减去
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // A missing _id, eId, sId, sinfo.name, time_cost or c throws out of renderCommits and
            // aborts the whole parse, so initStudent is not called for this load.
            Report report = new Report(
                    jsonObject.getString("_id"),
                    jsonObject.getString("eId"),
                    jsonObject.getString("sId"),
                    jsonObject.getJSONObject("sinfo").getString("name"),
                    questionSize - failCnt,
                    jsonObject.getInt("time_cost"),
                    questionSize,
                    jsonObject.getLong("c"),  //完成试卷的时间
                    jsonObject.toString());

            // total_score defaults to 0 and score to 0.0 when absent.
            int totalScore = jsonObject.optInt("total_score", 0);

            int attempt = jsonObject.optInt("attempt");
            double score = jsonObject.optDouble("score", 0);
            report.setTotalScore(totalScore);
            report.setLastScore(score);

            // A later entry with the same sId replaces an earlier one, so each student keeps a
            // single paper.
            studentMap.put(report.getsId(), report);
        }
    }

    /**
     * Shows progress and loads the roster. When klass is 0 it sends all classes joined by commas,
     * e.g. [3,5] becomes "3,5"; otherwise it sends the single class. The grade comes from the
     * intent again, defaulting to 1 here. Progress is dismissed on both success and error.
     */
    private void initStudent(final int klass) throws JSONException {
        showProgress();
        String aId = HttpUtils.getAId();
        int grade = getIntent().getIntExtra("grade", 1);
        String url = "";
        if (klass == 0) {
            String ks = "";
            for (int i = 0; i < klassArray.length(); ++i) {
                if (i == klassArray.length() - 1) {
                    ks += klassArray.getInt(i);
                } else {
                    ks += (klassArray.getInt(i) + ",");
                }
            }
            url = Constants.URL("/v2/students") + "?aId=" + aId + "&grade=" + grade + "&klass=" + ks;
        } else {
            url = Constants.URL("/v2/students") + "?aId=" + aId + "&grade=" + grade + "&klass=" + klass;
        }
        ENet.get(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Cleared so a reload or filter change does not append to the previous roster.
                studentList.clear();  //每次请求的时候先清除掉以前的数据
                List<Student> list = JsonHelper.parserJson2List(response.body().toString(),
                        new TypeToken<ArrayList<Student>>() {
                        }.getType());
                // Finished count is the number of papers in studentMap from the last commits
                // response, not the number of roster students matched.
                report_detail_finish_finish_tv.setText(String.valueOf(studentMap.values().size()));  //底部的完成考试多少人的文字
                report_detail_finish_total_tv.setText(String.valueOf(list.size()));  //底部的考试总共多少人的文字

                for (Student student : list) {
                    StudentScoreBean bean = new StudentScoreBean();
                    bean.setId(student.getId());
                    bean.setName(student.getName());
                    bean.setGender(student.getGender());
                    bean.setaId(student.getaId());
                    bean.setSelect(student.isSelect());
                    bean.setSn(student.getSn());
                    bean.setGrade(student.getGrade());
                    bean.setKlass(student.getKlass());
                    bean.setPhone(student.getPhone());
                    bean.setHasScore(false);
                    // Students with a paper get its score, finish time and time cost and are
                    // flagged hasScore; all others keep hasScore false.
                    if (studentMap.containsKey(bean.getId())) {
                        bean.setScore(studentMap.get(bean.getId()).getLastScore());
                        bean.setC(studentMap.get(bean.getId()).getC());
                        bean.setTimeCost(studentMap.get(bean.getId()).getTime_cost());
                        bean.setHasScore(true);
                    }
                    studentList.add(bean);
                }
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                // Ordered by StudentScoreBean's own comparison before rendering, and click
                // positions depend on this order.
                Collections.sort(studentList);
                //设置列表的内容
                renderListView(studentList);
                dismissProgress();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissProgress();
                Log.i("winbo", "get student onError");
            }
        }, this);
    }


    /**
     * Sets a new adapter over the given list each time. Rows with a paper in studentMap show the
     * score rounded to one decimal, the finish time and secondary colours. Rows without one show
     * "--", "0.0" and orange text. Clicking a finished student opens PersonalExerciseDetail with
     * that paper's commits. Clicking an unfinished student shows a toast.
     */
    private void renderListView(List<StudentScoreBean> list) {
        if (list == null) return;
        CommonAdapter<StudentScoreBean> adapter = new CommonAdapter<StudentScoreBean>(this, R.layout.item_report_detail, list) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, StudentScoreBean item, int position) {
                if (studentMap.containsKey(item.getId())) {
                    viewHolder.setText(R.id.item_report_detail_name, item.getName());
                    DecimalFormat df = new DecimalFormat("#.0");
                    BigDecimal bigDecimal = new BigDecimal(studentMap.get(item.getId()).getLastScore());
                    bigDecimal.setScale(1, RoundingMode.UP);
                    // Rounded half up to one decimal through round(), e.g. 87.25 shows as 87.3.
                    double score = round(Double.valueOf(studentMap.get(item.getId()).getLastScore()), 1);
                    viewHolder.setText(R.id.item_report_detail_total_score, score + "");
                    viewHolder.setText(R.id.item_report_detail_finish_time, StringUtils.formatTime(String.valueOf(studentMap.get(item.getId()).getC())));
                    viewHolder.setText(R.id.item_report_sn, item.getSn());
                    viewHolder.setTextColor(R.id.item_report_detail_finish_time, ContextCompat.getColor(mContext, R.color.color_text_secondary));
                    viewHolder.setTextColor(R.id.item_report_sn, ContextCompat.getColor(mContext, R.color.color_text_secondary));
                    viewHolder.setTextColor(R.id.item_report_detail_total_score, ContextCompat.getColor(mContext, R.color.color_text_secondary));
                    viewHolder.setTextColor(R.id.item_report_detail_name, ContextCompat.getColor(mContext, R.color.color_text_secondary));

                } else {
                    viewHolder.setText(R.id.item_report_detail_name, item.getName());
                    viewHolder.setText(R.id.item_report_detail_finish_time, "--");
                    viewHolder.setText(R.id.item_report_sn, item.getSn());
                    viewHolder.setText(R.id.item_report_detail_total_score, "0.0");
                    viewHolder.setTextColor(R.id.item_report_detail_finish_time, ContextCompat.getColor(mContext, R.color.orange_text));
                    viewHolder.setTextColor(R.id.item_report_sn, ContextCompat.getColor(mContext, R.color.orange_text));
                    viewHolder.setTextColor(R.id.item_report_detail_total_score, ContextCompat.getColor(mContext, R.color.orange_text));
                    viewHolder.setTextColor(R.id.item_report_detail_name, ContextCompat.getColor(mContext, R.color.orange_text));
                }
            }
        };
        report_detail_lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        report_detail_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up studentList rather than the list argument; the two are the same list in
                // this class.
                if (studentMap.containsKey(studentList.get(position).getId())) {

                    Intent intent = new Intent(ReportDetailActivity.this, PersonalExerciseDetail.class);
                    intent.putExtra("name", studentList.get(position).getName());
                    intent.putExtra("result", studentMap.get(studentList.get(position).getId()).getCommits());
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.this_student_not_complete_exam));
                }
            }
        });
    }

    /**
     * 点击完成检查
     *
     * @param view
     */
    @OnClick({R.id.report_detail_check_completed_tv, R.id.report_detail_yanqi_tv})
    public void checkFinish(View view) {
        // The check button asks for confirmation and calls submit() on yes. The extend button
        // opens MakeExamActivity with the exam's id, grade, times, classes and "from"="report".
        switch (view.getId()) {
            case R.id.report_detail_check_completed_tv: //完成检测
                final CustomDialog dialog = new CustomDialog(ReportDetailActivity.this);
                dialog.setMessage("您确认检查本次作业吗？");
                dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                        submit();
                    }
                });

                dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The cancel button is restyled after the dialog is shown.
                Button cancel = dialog.getNo();
                cancel.setBackground(getResources().getDrawable(R.drawable.shape_grey_radio));
                cancel.setTextColor(getResources().getColor(R.color.text_black_1));
                break;
            case R.id.report_detail_yanqi_tv:  //延期
                Intent intent = new Intent(ReportDetailActivity.this, MakeExamActivity.class);
                intent.putExtra("eId", eId);
                intent.putExtra("grade", grade);
                intent.putExtra("endTime", endTime);
                intent.putExtra("startTime", startTime);
                intent.putExtra("klassArray", klassArray.toString());
                intent.putExtra("from", "report");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private String checkedStatus;

    /**
     * If checkedStatus is "2" it deletes the exam instead. Otherwise it sends a PUT with
     * {"checked":1} to the exam's URL. On success it closes any open ExerciseListActivity, starts
     * a new one and finishes this screen. An empty eId stops with a toast before any request is
     * made.
     */
    private void submit() {
        if (checkedStatus != null && checkedStatus.equals("2")) {
            //作废
            deleteExam();
            return;
        }
        if (com.blankj.utilcode.util.StringUtils.isEmpty(eId)) {
            showToast(getString(R.string.exam_id_null));
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("checked", 1);
            ENet.put(Constants.URL("/v2/exams") + "/" + eId,
                    data, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            showToast(getString(R.string.complete_check));
                            if (ExerciseListActivity.exerciseListActivity != null)
                                ExerciseListActivity.exerciseListActivity.finish();
                            startActivity(new Intent(ReportDetailActivity.this, ExerciseListActivity.class));
                            finish();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            showToast(getString(R.string.check_failed));
                        }
                    }, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a DELETE for the exam. The screen closes only when the success callback sees HTTP 200;
     * other codes are ignored. Errors reuse the check_failed message.
     */
    private void deleteExam() {
        if (com.blankj.utilcode.util.StringUtils.isEmpty(eId)) {
            showToast(getString(R.string.exam_id_null));
            return;
        }
        try {
            ENet.delete(Constants.URL("/v2/exams") + "/" + eId,
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.code() == 200) {
                                showToast(getString(R.string.delete_success));
                                finish();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            showToast(getString(R.string.check_failed));
                        }
                    }, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds half up to scale decimals by dividing by 1 at that scale. It goes through
     * Double.toString, so 2.675 becomes "2.675" and then 2.68, rather than the slightly smaller
     * exact binary value. A null value gives 0.0, and a negative scale throws
     * IllegalArgumentException.
     */
    public static double round(Double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        return (value == null ? new BigDecimal("0.0") : new BigDecimal(Double.toString(value)))
                .divide(new BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
