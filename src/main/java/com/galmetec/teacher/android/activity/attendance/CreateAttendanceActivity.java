/*
 * This is the first step of creating an attendance record: the teacher picks a class, a date and a
 * lesson period, and next() forwards them as extras to CreateAttendanceDetailActivity.
 * setClassTimes fills in the defaults, which are the first of ten period labels and today's date.
 * The date and period pickers write into the fields showDate and lessons, and the class result
 * fills grade and klass; next() then reads all four. Picking a new date resets the period to the
 * first one.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.MyToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CreateAttendanceActivity extends BaseActivity {

    /**
     * Static handle to the live activity. It is set in initView and cleared in onDestroy only
     * while it still points at this object.
     */
    public static CreateAttendanceActivity instance;
    /**
     * setClassTimes writes to classTv and tvTime, so CreateAttendanceActivity_ViewBinding must
     * bind these fields before initView runs.
     */
    TextView tvSelectKlass;
    ImageView activityAttendanceDetailTopEnterIv;
    RelativeLayout rlTop;
    TextView tvTime;
    ImageView backIvTime;
    RelativeLayout rlTime;
    TextView classTv;
    ImageView backIv;
    RelativeLayout classRel;
    RelativeLayout rlBottom;


    /**
     * The lesson period is 1-based: it is the index into timeModels plus one, so the third label
     * gives 3.
     */
    private int lessons = 1;

    /**
     * A value of 0 means nothing has been selected yet, and next() refuses to continue while grade
     * or klass is 0. grade is 1-based when it indexes Constants.GRADES_ARRAY.
     */
    private int grade = 0;
    private int klass = 0;
    private ArrayList<String> timeModels;
    /**
     * Milliseconds for the chosen day at 00:00 in the device time zone, because the value is
     * parsed from a string with day precision.
     */
    private long showDate;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        instance = this;
        setTitle("新建考勤");
        setClassTimes();
    }

    private void setClassTimes() {
        timeModels = new ArrayList<>();
        timeModels.add(getString(R.string.class_time_1));
        timeModels.add(getString(R.string.class_time_2));
        timeModels.add(getString(R.string.class_time_3));
        timeModels.add(getString(R.string.class_time_4));
        timeModels.add(getString(R.string.class_time_5));
        timeModels.add(getString(R.string.class_time_6));
        timeModels.add(getString(R.string.class_time_7));
        timeModels.add(getString(R.string.class_time_8));
        timeModels.add(getString(R.string.class_time_9));
        timeModels.add(getString(R.string.class_time_10));

        classTv.setText(timeModels.get(0));

        // Formats now with the year, month and day labels and parses the result back, so showDate
        // loses the time of day. At 14:30 it holds 00:00 of that same day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + getString(R.string.year) + "MM" + getString(R.string.month) + "dd" + getString(R.string.day));
        tvTime.setText(TimeUtils.getNowString(sdf));

        showDate = TimeUtils.string2Millis(TimeUtils.getNowString(sdf), sdf);
    }

    public void selectTime() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based, so a value of 0 is shown as month 1. Here the
                        // day and month are written without zero padding.
                        String day = "" + year + getString(R.string.year) + (monthOfYear + 1) + getString(R.string.month) + dayOfMonth + getString(R.string.day);
                        tvTime.setText(day);

                        SimpleDateFormat s1 = new SimpleDateFormat("yyyy" + getString(R.string.year) + "MM" + getString(R.string.month) + "dd" + getString(R.string.day));
                        showDate = TimeUtils.string2Millis(day, s1);

                        // A new date resets the period label to the first entry and lessons to 1.
                        classTv.setText(timeModels.get(0));
                        lessons = 1;
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // Today is the latest date that can be selected, so no future day can be chosen.
        dpd.setMaxDate(now);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    public void onViewClicked() {
        // A single wheel over timeModels. setSelectOptions(lessons - 1, 0, 0) opens it on the
        // period chosen last.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = timeModels.get(options1);
                // indexOf returns the first equal label, so when the labels are distinct this
                // equals options1 + 1.
                lessons = timeModels.indexOf(tx) + 1;
                classTv.setText(timeModels.get(options1));
            }
        })
                .setSubmitText(getString(R.string.yes))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText("")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.main_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.main_color))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(lessons - 1, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Only the first wheel gets data, and the second and third lists are null.
        pvNoLinkOptions.setNPicker(timeModels, null, null);
        pvNoLinkOptions.show();
    }


    public void selectKlass() {
        Intent intent = new Intent(this, SelectClassActivity.class);
        intent.putExtra("from", "create");
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is a custom value, not RESULT_OK (-1), so the class screen has to finish
        // with exactly 1. The extras must be numeric strings, because Integer.parseInt throws on
        // null or non-numeric text. For example, grade "2" and class "5" display GRADES_ARRAY[1]
        // followed by 5 and the suffix.
        if (requestCode == 1 && resultCode == 1) {
            String gradeUn = data.getStringExtra("grade");
            String klassUn = data.getStringExtra("class");
            grade = Integer.parseInt(gradeUn);
            klass = Integer.parseInt(klassUn);
            tvSelectKlass.setText(Constants.GRADES_ARRAY[grade - 1] + klass + "班");
        }
    }

    public void next() {
        // The screen only continues once a class is chosen. The date and period always have
        // defaults from setClassTimes.
        if (grade==0||klass==0){
            MyToastUtil.showToast("请先选择班级");
        }else {
            Intent intent = new Intent(this,CreateAttendanceDetailActivity.class);
            intent.putExtra("grade",grade);
            intent.putExtra("klass",klass);
            intent.putExtra("lessons",lessons);
            intent.putExtra("showDate",showDate);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if no newer instance has replaced it in the meantime.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_create_attendance;
    }
}
