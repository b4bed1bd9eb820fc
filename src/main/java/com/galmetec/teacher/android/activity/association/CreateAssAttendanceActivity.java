/*
 * Lets the teacher pick a date and time for a new association attendance record. Before opening
 * CreateAssAttendanceDetailActivity, it checks with the server whether a record already exists.
 * showDate holds the start of the chosen day in milliseconds and showTime the offset into that
 * day; getMin adds them to form the timestamp that is both posted and passed on. initView seeds
 * both from the current clock, the two pickers overwrite them, and next runs the check. Posting
 * Integer 1 on EventBus finishes the activity.
 */
package com.galmetec.teacher.android.activity.association;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateAssAttendanceActivity extends BaseActivity {
    TextView tvTime;
    ImageView backIvTime;
    RelativeLayout rlTime;
    RelativeLayout timeMinuteRel;
    ImageView backIv;
    RelativeLayout rlBottom;
    TextView minTv;

    private int lessons = 1;//第几节课下课

    /**
     * Milliseconds at the start of the chosen day, parsed from the date label with the same
     * year-month-day pattern that produced it.
     */
    private long showDate;
    /**
     * Milliseconds since midnight, built from hour and minute only; for example, 08:15 gives
     * 8*3600000 + 15*60000 = 29,700,000.
     */
    private long showTime;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initView();

    }

    private void initView() {
        setTitle("新建考勤");
        setClassTimes();
    }

    //将时间设为当前时间
    private void setClassTimes() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + getString(R.string.year) + "MM" + getString(R.string.month) + "dd" + getString(R.string.day));
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        String nowString = TimeUtils.getNowString(sdf);
        String nowString1 = TimeUtils.getNowString(sdf1);
        tvTime.setText(nowString);
        minTv.setText(nowString1);

        // Parsing the date-only label back drops the current hour and minute, so showDate falls at
        // the start of today.
        showDate = TimeUtils.string2Millis(nowString, sdf);
        long specifiedHour = TimeUtils.string2Millis(nowString1, sdf1);
        // showTime is rebuilt from the hour and minute text of the label, while specifiedHour is
        // only logged.
        String[] split = minTv.getText().toString().split(":");
        // Example: a label of 14:30 gives 14*3600000 + 30*60000 = 52,200,000 ms.
        showTime = Long.valueOf(split[0]) * 60 * 60 * 1000 + Long.valueOf(split[1]) * 60 * 1000;
        LogUtils.e("----" + showTime + "----" + specifiedHour);
    }

    /**
     * 选择上课日期
     */
    public void selectTime() {
        //获取时间日期
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear arrives zero-based, so January's 0 is shown as 1 before the label is
                // parsed back into showDate.
                String format =
                        year + getString(R.string.year) + (monthOfYear + 1) + getString(R.string.month) + dayOfMonth + getString(R.string.day);
                tvTime.setText(format);
                showDate = TimeUtils.string2Millis(format, new SimpleDateFormat("yyyy" + getString(R.string.year) + "MM" + getString(R.string.month) + "dd" + getString(R.string.day)));
                lessons = 1;//选择时间后，下课节次初始化为1
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Capping the picker at today keeps any future day from being chosen.
        datePickerDialog.setMaxDate(calendar);
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");

    }

    /**
     * 选择时间
     */
    public void onViewClicked() {
        //获取时间日期
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog dpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                // The label is not zero-padded (9:05 shows as 9:5), but showTime comes straight
                // from the integers: 9*3600000 + 5*60000 = 32,700,000.
                String format = hourOfDay + ":" + minute;
                minTv.setText(format);
                showTime = (hourOfDay * 3600000 + minute * 60000);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        // When the chosen day is today, the latest selectable time is the current time.
        if (TimeUtils.isToday(showDate)) {
            dpd.setMaxTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
        }
        dpd.show(getFragmentManager(), "Timepickerdialog");
    }

    public void next() {
        checkData();
    }

    private void checkData() {
        // A missing or empty "associationId" extra stops here with a toast, before any request is
        // built.
        String teamId = getIntent().getStringExtra("associationId");
        if (TextUtils.isEmpty(teamId)) {
            MyToastUtil.showToast("社团Id异常");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("aId", HttpUtils.getAId());
            object.put("date", getMin());
            object.put("subject", HttpUtils.getSubject());
            object.put("teamId", teamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a 200 status leads to the detail screen; any other status shows the error_msg field
        // from the response body.
        ENet.post(Constants.URL("/v2/students/team/checkins/isExists"), object, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    Intent intent = new Intent(CreateAssAttendanceActivity.this, CreateAssAttendanceDetailActivity.class);
                    intent.putExtra("teamId", teamId);
                    // getMin is read again when the reply arrives, so the detail screen gets the
                    // date and time chosen at that moment.
                    intent.putExtra("date", getMin());
                    startActivity(intent);
                } else {
                    try {
                        JSONObject object1 = new JSONObject(response.body());
                        MyToastUtil.showToast(object1.optString("error_msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                MyToastUtil.showToast(response.message());
            }
        }, this);

    }

    private long getMin() {
        return showDate + showTime;
    }

    @Subscribe
    public void toFinish(Integer sign) {
        if (sign == 1) {
            finish();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_create_ass_attendance;
    }


}
