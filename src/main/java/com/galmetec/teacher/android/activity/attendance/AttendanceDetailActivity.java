/*
 * Shows one class's attendance for a chosen day and lets the teacher submit it when none is
 * recorded yet. grade and klass come from the intent, initData starts from today's midnight, and
 * initAttendance fetches that day's check-ins. A non-empty result is shown as already taken, while
 * an empty one falls through to initStudent, which fetches the class roster and enables the submit
 * button. Both paths put an empty-id placeholder at index 0 of studentList for the count header,
 * and submit strips it before posting. loadSeq ties each response to the newest load, and count
 * updates arrive through EventBus.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.attendance.AttendanceDetailAdapter;
import com.galmetec.teacher.android.event.AttendanceNumEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.AttendanceStudent;
import com.galmetec.teacher.android.utils.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceDetailActivity extends BaseActivity {

    /**
     * Numeric grade string from the intent; initTitle uses it as a 1-based index into
     * GRADES_ARRAY.
     */
    private String grade = "";
    private String klass = "";
    /**
     * Shared by both load paths and by submit; after a load fills it, index 0 holds the header
     * placeholder.
     */
    private List<AttendanceStudent> studentList = new ArrayList<>();
    /**
     * Midnight of the shown day in millis in the default time zone, sent as the date query
     * parameter and in the body built by submit.
     */
    private long showDate = 0L;
    // Incremented by each initAttendance call; only responses for the latest load are applied.
    private int loadSeq = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_attendance_detail;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // Registered before any load starts so refreshNum can receive counts; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initTitle();
        initData();
    }

    private void initTitle() {
        grade = getIntent().getStringExtra("grade");
        klass = getIntent().getStringExtra("klass");
        // Example: grade "3" selects GRADES_ARRAY[2]; a non-numeric grade makes parseInt throw.
        setTitle(Constants.GRADES_ARRAY[Integer.parseInt(grade) - 1] + "(" + klass + ")" + getString(R.string.classes));
        activity_attendance_detail_top_time_tv.setText(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy" + getString(R.string.year) + "MM" + getString(R.string.month) + "dd" + getString(R.string.day))));
    }

    private void initData() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy" + getString(R.string.year) + "MM" + getString(R.string.month) + "dd" + getString(R.string.day));
        // Formatting now with a date-only pattern and parsing the result back drops the time of
        // day, so showDate becomes today's midnight.
        showDate = TimeUtils.string2Millis(TimeUtils.getNowString(simpleDateFormat), simpleDateFormat);
        initAttendance(showDate);
    }

    private void initAttendance(long showDate) {
        // Cleared at the start of every load, so a reload after a date change or a submit does not
        // append to the previous list.
        studentList.clear();
        // Each callback compares against this value, so an older request still in flight is
        // ignored once a newer load has started.
        final int seq = ++loadSeq;
        ENet.get(Constants.URL("/v2/students/checkins") + "?aId=" + HttpUtils.getAId() + "&subject=" + HttpUtils.getSubject() + "&grade=" + grade + "&klass=" + klass + "&date=" + showDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (seq != loadSeq) {
                    return;
                }
                if (response != null && 200 == response.code()) {
                    List<AttendanceStudent> list = AttendanceStudent.arrayAttendanceStudentFromData(response.body().toString());
                    // A non-empty check-in list means attendance for this date was already
                    // submitted, so the button is disabled and the list is shown with isSubmit
                    // false.
                    if (list != null && list.size() > 0) {
                        activity_attendance_detail_next_tv.setEnabled(false);
                        activity_attendance_detail_next_tv.setText(getString(R.string.has_attendance));
                        AttendanceStudent attendanceStudent = new AttendanceStudent();
                        attendanceStudent.id = "";
                        studentList.add(attendanceStudent);//头部实现考勤人数
                        studentList.addAll(list);
                        initListView(studentList, false);
                    } else {
                        activity_attendance_detail_next_tv.setEnabled(true);
                        activity_attendance_detail_next_tv.setText(getString(R.string.submit_attendance));
                        // No check-ins exist yet, so the roster is fetched instead and submission
                        // is allowed.
                        initStudent();
                    }
                }
            }
        }, this);
    }

    private void initStudent() {
        // Reads loadSeq without incrementing it, so the roster request belongs to the same load as
        // the check-in request that triggered it and is dropped if a newer load has begun.
        final int seq = loadSeq;
        ENet.get(Constants.URL("/v2/students") + "?aId=" + HttpUtils.getAId() + "&grade=" + grade + "&klass=" + klass, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (seq != loadSeq) {
                    return;
                }
                if (response != null && 200 == response.code()) {
                    AttendanceStudent attendanceStudent = new AttendanceStudent();
                    attendanceStudent.id = "";
                    studentList.add(attendanceStudent);//头部实现考勤人数
                    studentList.addAll(AttendanceStudent.arrayAttendanceStudentFromData(response.body().toString()));
                    initListView(studentList, true);
                }
            }
        }, this);
    }

    private void initListView(List<AttendanceStudent> studentList, boolean isSubmit) {
        if (studentList != null && studentList.size() > 0) {
            activity_attendance_detail_title_num_tv.setText(String.valueOf(getAttendanceNum(studentList)));
            // size() - 1 leaves out the header placeholder; for example, a list of 31 entries
            // shows "/30".
            activity_attendance_detail_title_end_tv.setText("/" + String.valueOf(studentList.size() - 1) + " " + getString(R.string.attendance));
            AttendanceDetailAdapter attendanceDetailAdapter = new AttendanceDetailAdapter(this, R.layout.item_attendance_detail, studentList);
            activity_attendance_detail_lv.setAdapter(attendanceDetailAdapter);
            // true only on the roster path; already-submitted records pass false.
            attendanceDetailAdapter.setCheckin(isSubmit);
            attendanceDetailAdapter.setAttendanceNum(studentList.size() - 1);
            attendanceDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts entries that have a non-empty id and a checkin that is empty or "1", so the
     * placeholder's empty id keeps it out. Example: the placeholder plus students with checkin
     * "1", "" and "0" gives 2.
     */
    private int getAttendanceNum(List<AttendanceStudent> studentList) {
        int num = 0;
        if (studentList != null && studentList.size() > 0) {
            for (AttendanceStudent attendanceStudent : studentList) {
                if (!StringUtils.isEmpty(attendanceStudent.id) && (StringUtils.isEmpty(attendanceStudent.checkin) || StringUtils.equals("1", attendanceStudent.checkin))) {
                    num++;
                }
            }
        }
        return num;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNum(AttendanceNumEvent event) {
        activity_attendance_detail_title_num_tv.setText(String.valueOf(event.num));
    }

    public void selectTime() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 0 becomes month 1. The string follows the same
                // year, month and day form as the header text and is parsed back to millis below.
                String time = year + getString(R.string.year) + (monthOfYear + 1) + getString(R.string.month) + dayOfMonth + getString(R.string.day);
                activity_attendance_detail_top_time_tv.setText(time);
                showDate = TimeUtils.string2Millis(time, new SimpleDateFormat("yyyy" + getString(R.string.year) + "MM" + getString(R.string.month) + "dd" + getString(R.string.day)));
                initAttendance(showDate);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Dates after today cannot be picked.
        datePickerDialog.setMaxDate(now);
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    public void submit() {
        try {
            // More than one entry means at least one student besides the placeholder.
            if (studentList != null && studentList.size() > 1) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("aId", HttpUtils.getAId());
                jsonObject.put("date", showDate);
                jsonObject.put("grade", grade);
                jsonObject.put("klass", klass);
                jsonObject.put("term", HttpUtils.getTerm());
                jsonObject.put("subject", HttpUtils.getSubject());
                // Drops the placeholder so that only real students are posted; after a successful
                // post, initAttendance rebuilds the list.
                studentList.remove(0);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < studentList.size(); i++) {
                    JSONObject object = new JSONObject();
                    AttendanceStudent attendanceStudent = studentList.get(i);
                    object.put("sId", attendanceStudent.id);
                    object.put("name", attendanceStudent.name);
                    // A missing checkin is sent as 1, the same way getAttendanceNum treats an
                    // empty value like "1".
                    object.put("checkin", StringUtils.isEmpty(attendanceStudent.checkin) ? 1 : Integer.parseInt(attendanceStudent.checkin));
                    jsonArray.put(object);
                }
                jsonObject.put("students", jsonArray);
                ENet.post(Constants.URL("/v2/students/checkins"), jsonObject, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // After a successful post, the reload finds the new check-ins and takes
                        // the already-submitted path.
                        if (200 == response.code()) {
                            activity_attendance_detail_next_tv.setEnabled(false);
                            activity_attendance_detail_next_tv.setText(getString(R.string.has_attendance));
                            initAttendance(showDate);
                        }
                    }
                }, this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Passes this activity to ENet.cancelRequest, the same object each request in this class
        // was started with.
        ENet.cancelRequest(this);
    }

    public TextView activity_attendance_detail_title_num_tv;
    public TextView activity_attendance_detail_title_end_tv;
    public TextView activity_attendance_detail_top_time_tv;
    public ListView activity_attendance_detail_lv;
    public TextView activity_attendance_detail_next_tv;
}
