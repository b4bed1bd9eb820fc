/*
 * Has two modes, fixed once from the "from" extra: publishing a unit paper, or changing only the
 * deadline of an existing homework. initBindView fills startMillis, endMillis and the labels from
 * intent extras. pickTime edits one of the two times through a date dialog followed by a time
 * dialog, and showTime redraws both labels. submit checks the times and sends either a POST of the
 * full homework or a PUT of t1 alone. ExamCallback reports the outcome: on success, publish mode
 * closes the earlier screens of the assigning flow through their static instances, and deadline
 * mode updates the open report screen's end label.
 */
package com.galmetec.teacher.android.activity.homework;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.AssignWorkClassSelect;
import com.galmetec.teacher.android.activity.ReportDetailActivity;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布单元作业：选择开始、截止时间，把组好的试卷（paper）发布给 data 中的年级和班级。
 * from 为 "report" 时是作业延期：只改截止时间。
 */
public class MakeExamActivity extends BaseActivity {

    private TextView make_exam_start_tv;
    private TextView make_exam_end_tv;
    /**
     * Read again by submit and ExamCallback to choose the request and what happens after success.
     */
    private boolean isReport;
    /**
     * Epoch milliseconds; 0 means the homework has no start time, and showTime then leaves the
     * start label empty.
     */
    private long startMillis;
    /**
     * Epoch milliseconds of the deadline, sent as t1 in both modes.
     */
    private long endMillis;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_make_exam;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // Any "from" value other than "report", including a missing one, gives publish mode.
        isReport = StringUtils.equals("report", getIntent().getStringExtra("from"));
        setTitle(isReport ? "作业延期" : "发布作业");
        TextView make_exam_name_tv = findViewById(R.id.make_exam_name_tv);
        TextView make_exam_class_tv = findViewById(R.id.make_exam_class_tv);
        TextView make_exam_score_tv = findViewById(R.id.make_exam_score_tv);
        TextView make_exam_submit_tv = findViewById(R.id.make_exam_submit_tv);
        make_exam_start_tv = findViewById(R.id.make_exam_start_tv);
        make_exam_end_tv = findViewById(R.id.make_exam_end_tv);
        // A JSONException from klassArray or data is only printed; the end-time and submit
        // listeners below are still attached, and the times keep whatever was assigned before the
        // failure.
        try {
            if (isReport) {
                // In deadline mode the name and score are hidden, and the start row gets no
                // listener, so only the deadline can be changed.
                make_exam_name_tv.setVisibility(View.GONE);
                make_exam_score_tv.setVisibility(View.GONE);
                // klassArray is a JSON array string of class numbers, formatted together with the
                // grade extra.
                make_exam_class_tv.setText(getClassText(getIntent().getIntExtra("grade", 0), new JSONArray(getIntent().getStringExtra("klassArray"))));
                // A homework row may have no start time (t0).
                String startTime = getIntent().getStringExtra("startTime");
                startMillis = StringUtils.isEmpty(startTime) ? 0 : Long.parseLong(startTime);
                // endTime is required: Long.parseLong throws NumberFormatException for a null or
                // non-numeric value, and the JSONException catch does not cover that.
                endMillis = Long.parseLong(getIntent().getStringExtra("endTime"));
                make_exam_submit_tv.setText("确认延期");
            } else {
                // data provides grade, the "class" array and subject; submit parses it again from
                // the same extra.
                JSONObject data = new JSONObject(getIntent().getStringExtra("data"));
                make_exam_name_tv.setText(getIntent().getStringExtra("unitName"));
                make_exam_class_tv.setText(getClassText(data.optInt("grade"), data.optJSONArray("class")));
                make_exam_score_tv.setText("总分：" + getIntent().getIntExtra("score", 0) + getString(R.string.score));
                startMillis = System.currentTimeMillis();
                // The default deadline is seven days after now: 7 × 24 × 60 × 60 × 1000 =
                // 604,800,000 ms, computed in long arithmetic because of the L suffix.
                endMillis = startMillis + 7 * 24 * 60 * 60 * 1000L;
                // Only publish mode lets the user change the start time.
                findViewById(R.id.make_exam_start_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickTime(true);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        findViewById(R.id.make_exam_end_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(false);
            }
        });
        make_exam_submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Runs after either branch to draw the initial values of both labels.
        showTime();
    }

    /**
     * 例如 "3年级 1班、2班"
     */
    private String getClassText(int grade, JSONArray klassArray) {
        // Example: grade 3 with [1,2] gives "3", the grade string, a space, then "1" with the
        // class string, "、", and "2" with the class string.
        StringBuilder builder = new StringBuilder(grade + getString(R.string.grade) + " ");
        // A null array skips the loop and leaves only the grade part; optInt turns a non-numeric
        // entry into 0.
        for (int i = 0; klassArray != null && i < klassArray.length(); i++) {
            builder.append(i == 0 ? "" : "、").append(klassArray.optInt(i)).append(getString(R.string.classes));
        }
        return builder.toString();
    }

    private void showTime() {
        // Each time is passed to formatTime as a decimal string of its milliseconds.
        make_exam_start_tv.setText(startMillis == 0 ? "" : com.galmetec.teacher.android.utils.StringUtils.formatTime(String.valueOf(startMillis)));
        make_exam_end_tv.setText(com.galmetec.teacher.android.utils.StringUtils.formatTime(String.valueOf(endMillis)));
    }

    /**
     * 先选日期再选时刻
     */
    private void pickTime(final boolean isStart) {
        // The calendar starts at the time being edited, so both dialogs open on its current date
        // and clock.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(isStart ? startMillis : endMillis);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // set(year, month, day) keeps the old hour, minute, second and millisecond;
                // onTimeSet replaces only hour and minute, so the seconds and milliseconds of the
                // old value remain.
                calendar.set(year, month, dayOfMonth);
                // The 24-hour time dialog opens only after a date is chosen. Only onTimeSet writes
                // the field, so cancelling at either step leaves the stored time unchanged.
                new TimePickerDialog(MakeExamActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        if (isStart) {
                            startMillis = calendar.getTimeInMillis();
                        } else {
                            endMillis = calendar.getTimeInMillis();
                        }
                        showTime();
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void submit() {
        // Equal times are refused too. In deadline mode with no start (0), any positive deadline
        // passes this first check.
        if (endMillis <= startMillis) {
            showToast("截止时间需晚于开始时间");
            return;
        }
        // A deadline that has already passed is refused in both modes.
        if (endMillis <= System.currentTimeMillis()) {
            showToast("截止时间需晚于当前时间");
            return;
        }
        try {
            if (isReport) {
                JSONObject body = new JSONObject();
                body.put("t1", endMillis);
                showProgress();
                // Deadline mode sends only t1, by PUT to the MAKE_EXAMS address with "/" and the
                // eId extra appended; the start time is not sent.
                ENet.put(Constants.URL(Constants.MAKE_EXAMS) + "/" + getIntent().getStringExtra("eId"), body, new ExamCallback("延期成功"), this);
            } else {
                JSONObject data = new JSONObject(getIntent().getStringExtra("data"));
                JSONObject body = new JSONObject();
                // pId is the _id field of the paper JSON; optString gives "" when it is missing.
                body.put("pId", new JSONObject(getIntent().getStringExtra("paper")).optString("_id"));
                body.put("title", getIntent().getStringExtra("unitName"));
                body.put("type", "unit");
                body.put("aId", HttpUtils.getAId());
                body.put("owner", HttpUtils.getId());
                body.put("subject", data.optString("subject"));
                // The term comes from HttpUtils, not from data; grade, class and subject come from
                // data.
                body.put("term", HttpUtils.getTerm());
                body.put("grade", data.optInt("grade"));
                body.put("klass", data.optJSONArray("class"));
                body.put("score", getIntent().getIntExtra("score", 0));
                // Both times are sent as epoch milliseconds.
                body.put("t0", startMillis);
                body.put("t1", endMillis);
                showProgress();
                ENet.post(Constants.URL(Constants.MAKE_EXAMS), body, new ExamCallback("发布成功"), this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by both requests; success holds the toast text for the mode that sent it.
     */
    private class ExamCallback extends StringCallback {
        private final String success;

        ExamCallback(String success) {
            this.success = success;
        }

        @Override
        public void onSuccess(Response<String> response) {
            dismissProgress();
            // Only status 200 counts as success; any other status shows the server's error_msg.
            if (response.code() == 200) {
                showToast(success);
                if (isReport) {
                    // The report screen shows the new deadline when the user goes back to it.
                    if (ReportDetailActivity.instance != null) {
                        // Uses the same formatTime as showTime, so the report label matches what
                        // this screen showed.
                        ReportDetailActivity.instance.report_detail_time_end_tv.setText(com.galmetec.teacher.android.utils.StringUtils.formatTime(String.valueOf(endMillis)));
                    }
                } else {
                    // The screens of the assigning flow keep static references for this: all of
                    // them close once the homework is out.
                    for (Activity activity : new Activity[]{AssignWorkClassSelect.assignWorkClassSelect, SelectUnitActivity.selectUnitActivity,
                            SelectQuestionsActivity.selectQuestionsActivity, ShowHomeworkActivity.showHomeworkActivity, ShowQuestionsActivity.showQuestionsActivity}) {
                        // An entry is null when its screen has no live instance; every non-null
                        // one is finished.
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
                // This screen closes in both modes after a successful request.
                finish();
            } else {
                try {
                    // optString gives "" when error_msg is missing, which shows an empty toast; a
                    // body that is not JSON shows no toast at all.
                    MyToastUtil.showToast(new JSONObject(response.body()).optString("error_msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            // On an error only the progress is closed, with no toast, and the screen stays open so
            // the user can submit again.
            dismissProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still running with this screen as their owner, for both the POST and
        // the PUT.
        ENet.cancelRequest(this);
    }
}
