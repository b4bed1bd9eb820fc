/*
 * Edits an existing attendance record passed in as a serialized AttendanceStudentV2 under the
 * "data" extra. It shows the record's date, lesson and students, and lets the teacher change each
 * student's status, the date and the lesson. The whole record is then sent with PUT to
 * /v2/students/checkins/{id}. On success the updated bean goes back to the caller with result code
 * 1 and the screen closes. Each edit sets isEdit, and while it is set the back button and the left
 * icon ask for confirmation before leaving.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.attendance.AttendanceDetailAdapterV2;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.AttendanceStudentV2;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditAttendanceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * initData writes to activityAttendanceDetailTopTimeTv and setClassTimes to classTv, so these
     * views must be assigned before initBindView runs.
     */
    ImageView backIv;
    RelativeLayout activityAttendanceDetailTopRl;
    TextView activityAttendanceDetailTopTimeTv;
    ListView activityAttendanceDetailLv;
    TextView classTv;
    RelativeLayout classRel;

    /**
     * Ten lesson labels; the label at index i belongs to lesson i + 1.
     */
    private ArrayList<String> timeModels;

    /**
     * The record's own student list, edited in place by the popup; stays null when the record has
     * no students.
     */
    private List<AttendanceStudentV2.StudentsBean> mData;
    private long showDate;
    private AttendanceDetailAdapterV2 adapter;
    /**
     * The record being edited: its id builds the PUT URL, its grade and class are sent unchanged,
     * and on success it is updated and returned to the caller.
     */
    private AttendanceStudentV2 bean;
    /**
     * 1-based lesson number, kept in the range 1 to 10 by the picker and by the date reset.
     */
    private int lessons;
    /**
     * Starts false and is only ever set to true, by any status, date or lesson change.
     */
    private boolean isEdit = false;


    @Override
    public void initBindView(Bundle savedInstanceState) {
        initData();
    }


    /**
     * Runs only when the record has students, so the adapter and the row click listener exist only
     * in that case.
     */
    private void initView() {
        setTitle("修改考勤");
        setRightText("保存考勤");
        adapter = new AttendanceDetailAdapterV2(this, R.layout.item_attendance_detail_v2, mData);
        activityAttendanceDetailLv.setOnItemClickListener(this);
        activityAttendanceDetailLv.setAdapter(adapter);
        adapter.setCheckin(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftIconClick() {
        exit();
    }

    /**
     * Shared by the left icon and the back button: with unsaved edits the user must confirm,
     * otherwise the screen closes at once.
     */
    private void exit() {
        if (isEdit) {
            final CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage("考勤修改尚未保存，您确认返回吗？");
            dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            Button no = dialog.getNo();
            no.setBackground(getResources().getDrawable(R.drawable.shape_grey_radio));
            no.setTextColor(getResources().getColor(R.color.text_black_1));
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * 保存考勤
     */
    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // Saving always passes through this confirmation; only the yes button calls submit.
        final CustomDialog dialog = new CustomDialog(EditAttendanceActivity.this);
        dialog.setMessage("您确认保存本次考勤吗");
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
        Button no = dialog.getNo();
        no.setBackground(getResources().getDrawable(R.drawable.shape_grey_radio));
        no.setTextColor(getResources().getColor(R.color.text_black_1));
    }

    public void submit() {
        showProgress();
        try {
            // With no students nothing is sent.
            if (this.mData == null || mData.size() < 1) return;
            JSONObject object = new JSONObject();
            object.put("aId", HttpUtils.getAId());
            object.put("date", showDate);
            // Grade and class come from the original record, while date and lesson may have been
            // changed on this screen.
            object.put("grade", bean.getGrade());
            object.put("klass", bean.getKlass());
            object.put("lessons", this.lessons);
            object.put("term", HttpUtils.getTerm());
            object.put("subject", HttpUtils.getSubject());
            JSONArray array = new JSONArray();
            for (int i = 0; i < mData.size(); i++) {
                JSONObject item = new JSONObject();
                AttendanceStudentV2.StudentsBean studentsBean = mData.get(i);
                item.put("sId", studentsBean.getSId());
                item.put("name", studentsBean.getName());
                item.put("sn", studentsBean.getSn());
                item.put("checkin", StringUtils.isEmpty(studentsBean.getCheckin()) ? 1 : Integer.parseInt(studentsBean.getCheckin()));
                // Unlike a new record, the existing performance value is kept; only an empty value
                // falls back to 3.
                item.put("stu_perform", StringUtils.isEmpty(studentsBean.getStu_perform()) ? 3 : Integer.parseInt(studentsBean.getStu_perform()));
                array.put(item);
            }
            object.put("students", array);

            // Example: a record with id abc is updated at /v2/students/checkins/abc.
            ENet.put(Constants.URL("/v2/students/checkins") + "/" + this.bean.get_id(), object, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgress();
                    if (200 == response.code()) {
                        showToast(getString(R.string.toast_success_attendance));
                        // The edited students, date and lesson are copied into the bean so the
                        // caller receives the saved state.
                        bean.setStudents(mData);
                        bean.setDate(showDate);
                        bean.setLessons(lessons);

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", bean);
                        intent.putExtras(bundle);
                        // The caller gets result code 1 with the updated bean under "data".
                        setResult(1, intent);
                        finish();
                    } else {
                        try {
                            MyToastUtil.showToast(new JSONObject(response.body()).optString("error_msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyToastUtil.showToast("考勤保存失败");
                        }

                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    dismissProgress();
                }
            }, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initData() {
        // The record must be in the extras under "data"; a null bean skips all setup except the
        // lesson labels.
        bean = (AttendanceStudentV2) getIntent().getExtras().getSerializable("data");
        if (null != bean) {
            // A record without students gets no adapter, so its rows cannot be edited.
            if (null != bean.getStudents() && bean.getStudents().size() > 0) {
                mData = bean.getStudents();
                initView();
            }
            // lessons is read before setClassTimes runs, because that method picks the label with
            // lessons - 1.
            this.lessons = bean.getLessons();
            this.showDate = bean.getDate();
            // Formats the date with the localized year, month and day strings, the same pattern
            // selectTime uses to parse it back.
            activityAttendanceDetailTopTimeTv.setText(TimeUtils.millis2String(showDate, new SimpleDateFormat("yyyy" + getString(R.string.year
            ) + "MM"
                    + getString(R.string.month) + "dd" + getString(R.string.day))));
        }
        setClassTimes();
    }

    public void selectTime() {
        // calendar holds the current time and becomes the latest date the picker allows;
        // startCalendar opens the picker on the record's date.
        Calendar calendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(showDate);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                isEdit = true;
                // monthOfYear is zero-based, so 0 is shown as month 1.
                String dateTime = year + getString(R.string.year) + (monthOfYear + 1) + getString(R.string.month)
                        + dayOfMonth + getString(R.string.day);
                activityAttendanceDetailTopTimeTv.setText(dateTime);

                // Re-parsed from the text without a time part, so showDate becomes midnight of the
                // chosen day in the default time zone.
                EditAttendanceActivity.this.showDate = TimeUtils.string2Millis(dateTime, new SimpleDateFormat("yyyy" +
                        getString(R.string.year) + "MM"
                        + getString(R.string.month) + "dd" + getString(R.string.day)));
                // Changing the date resets the lesson to the first one, in both the label and
                // lessons.
                classTv.setText(timeModels.get(0));
                lessons = 1;
            }
        }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMaxDate(calendar);
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }


    public void onViewClicked() {
        OptionsPickerView optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                isEdit = true;
                // Example: picking the third row (options1 = 2) sets lessons to 3 and shows that
                // row's label.
                String txt = timeModels.get(options1);
                lessons = timeModels.indexOf(txt) + 1;
                classTv.setText(timeModels.get(options1));
            }
        }).setSubmitText(getString(R.string.yes))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText("")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小

                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.main_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.main_color))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小

                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(lessons - 1, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部区域关闭
                .isDialog(false)//是否显示为对话框样式
                .build();
        // A single column of lesson labels; the other two columns are null.
        optionsPickerBuilder.setNPicker(timeModels, null, null);
        optionsPickerBuilder.show();
    }


    private void setClassTimes() {
        timeModels = new ArrayList<>();
        // Ten labels, which fixes the valid lessons range at 1 to 10.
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
        // Example: lessons 3 shows the class_time_3 label.
        classTv.setText(timeModels.get(lessons - 1));
    }


    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // Clicks are ignored while the adapter's ivBack view is GONE.
        if (adapter.ivBack.getVisibility() == View.GONE) {
            return;
        }
        //编辑考勤状态
        final AttendanceStudentV2.StudentsBean mList = mData.get(position);
        // A student with no status yet is shown in the popup as status "1".
        String checkin = mList.getCheckin() == null ? "1" : mData.get(position).getCheckin();
        AttendanceMenuPopup popup = new AttendanceMenuPopup(EditAttendanceActivity.this, checkin);
        // Each callback marks the screen as edited and sets a status code: onAttendance 1, onLeave
        // 2, onAnsence 3, onLeaveEarly 4, onAbsenteeism 5.
        popup.setOnSelectPhotoMenuClickListener(new AttendanceMenuPopup.OnSelectEditMenuClickListener() {
            @Override
            public void onAttendance() {
                isEdit = true;
                mList.setCheckin("1");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnsence() {
                isEdit = true;
                mList.setCheckin("3");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLeaveEarly() {
                isEdit = true;
                mList.setCheckin("4");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAbsenteeism() {
                isEdit = true;
                mList.setCheckin("5");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLeave() {
                isEdit = true;
                mList.setCheckin("2");
                adapter.notifyDataSetChanged();
            }
        });
        popup.showPopupWindow();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_edit_attendance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so a late PUT response does not call
        // setResult or finish on a destroyed screen.
        ENet.cancelRequest(this);
    }


}
