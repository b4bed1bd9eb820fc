/*
 * Loads the students of one class and lets the teacher mark each one's attendance status, then
 * saves the whole roll as a new attendance record. The launch intent supplies grade, class, lesson
 * and date, and initBindView reads them through initData. initStudent then fetches the students
 * and hands the shared studentList to the adapter. Row clicks edit entries of that list in place
 * through a popup, and the save button confirms before submit posts the list. After a successful
 * save, showBiaoxianDialog closes this screen and CreateAttendanceActivity.instance, and can also
 * open KetangBiaoXianlActivity with the same roll.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.attendance.AttendanceDetailAdapterV2;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.AttendanceStudentV2;
import com.galmetec.teacher.android.model.NewStudentModel;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateAttendanceDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Assigned by CreateAttendanceDetailActivity_ViewBinding from
     * R.id.activity_attendance_detail_lv, which is why the field is not private.
     */
    ListView activityAttendanceDetailLv;

    /**
     * Created only in initListView and only for a non-empty list; the item click listener is
     * registered at the same time, so onItemClick never runs with a null adapter.
     */
    private AttendanceDetailAdapterV2 adapter;

    /**
     * Shared by reference between the adapter, the popup callbacks and submit, so a status edited
     * in a row is what gets posted; a null check-in means the status was never changed and is sent
     * as 1.
     */
    public List<AttendanceStudentV2.StudentsBean> studentList = new ArrayList<>();
    /**
     * grade is treated as 1-based when indexing GRADES_ARRAY; lessons is not used on this screen
     * except to pass it on in the payload and the follow-up intent.
     */
    private int grade, klass, lessons;
    /**
     * Epoch milliseconds from the launch intent, sent unchanged as "date".
     */
    private long showDate;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        // Each extra falls back to 0 when the launcher did not supply it.
        grade = getIntent().getIntExtra("grade", 0);
        klass = getIntent().getIntExtra("klass", 0);
        lessons = getIntent().getIntExtra("lessons", 0);
        showDate = getIntent().getLongExtra("showDate", 0);

        // Example: grade 3 and klass 2 give GRADES_ARRAY[2] + "(2)" + the "classes" string.
        setTitle(Constants.GRADES_ARRAY[grade - 1] + "(" + klass + ")" + getString(R.string.classes));
        setRightText("保存考勤");

        // Must run after the extras are read, because the request URL is built from grade and
        // klass.
        initStudent();
    }


    /**
     * 保存考勤
     */
    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // Saving always goes through this confirmation; only the yes button reaches submit.
        final CustomDialog dialog = new CustomDialog(CreateAttendanceDetailActivity.this);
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
        // The cancel button is restyled grey with dark text to set it apart from the confirm
        // button.
        no.setBackground(getResources().getDrawable(R.drawable.shape_grey_radio));
        no.setTextColor(getResources().getColor(R.color.text_black_1));
    }

    /**
     * 获取学生
     */
    private void initStudent() {
        StringBuilder stringBuffer = new StringBuilder();
        // Example query: /v2/students?aId=<account>&grade=3&klass=2.
        stringBuffer.append(Constants.URL("/v2/students")).append("?aId=").append(HttpUtils.getAId()).append("" +
                "&grade=").append(grade)
                .append("&klass=").append(klass);

        // The activity is passed with the request, the same object handed to ENet.cancelRequest in
        // onDestroy.
        ENet.get(stringBuffer.toString(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A null or non-200 response does nothing, so the list stays empty and no adapter
                // is created.
                if (null != response && 200 == response.code()) {
                    // Each returned student becomes a StudentsBean carrying only name, id and sn;
                    // the check-in is left unset so the default status applies.
                    List<NewStudentModel> dataList = JSON.parseArray(response.body(), NewStudentModel.class);

                    for (NewStudentModel ssModel : dataList) {
                        AttendanceStudentV2.StudentsBean model = new AttendanceStudentV2.StudentsBean();
                        model.setName(ssModel.getName());
                        model.setSId(ssModel.get_id());
                        model.setSn(ssModel.getSn());
                        // Rows are appended, not replaced; initStudent is called once, from
                        // initData.
                        studentList.add(model);
                    }

                    // true makes the rows editable on this screen.
                    initListView(studentList, true);
                }
            }
        }, this);
    }


    private void initListView(List<AttendanceStudentV2.StudentsBean> dataList, boolean isEdit) {
        // An empty roll leaves the list without adapter or click listener.
        if (null != dataList && dataList.size() > 0) {
            adapter = new AttendanceDetailAdapterV2(this, R.layout.item_attendance_detail_v2, dataList);
            activityAttendanceDetailLv.setAdapter(adapter);
            activityAttendanceDetailLv.setOnItemClickListener(this);
            adapter.setCheckin(isEdit);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while the adapter's ivBack view is GONE.
        if (adapter.ivBack.getVisibility() == View.GONE) {
            return;
        }
        //编辑考勤状态
        final AttendanceStudentV2.StudentsBean mList = studentList.get(position);
        // A student with no status yet is shown in the popup as status "1".
        String checkin = mList.getCheckin() == null ? "1" : studentList.get(position).getCheckin();
        AttendanceMenuPopup popup = new AttendanceMenuPopup(CreateAttendanceDetailActivity.this, checkin);
        // Status codes set by the callbacks: onAttendance 1, onLeave 2, onAnsence 3, onLeaveEarly
        // 4, onAbsenteeism 5.
        popup.setOnSelectPhotoMenuClickListener(new AttendanceMenuPopup.OnSelectEditMenuClickListener() {
            @Override
            public void onAttendance() {
                mList.setCheckin("1");
                // The bean is changed in place, so the adapter only needs a redraw.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnsence() {
                mList.setCheckin("3");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLeaveEarly() {
                mList.setCheckin("4");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAbsenteeism() {
                mList.setCheckin("5");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLeave() {
                mList.setCheckin("2");
                adapter.notifyDataSetChanged();
            }
        });
        popup.showPopupWindow();

    }

    public void submit() {
        // The progress indicator is shown before validation, so the empty-roll path below has to
        // dismiss it itself.
        showProgress();
        try {
            // With no students there is nothing to save: the user gets a toast and no request is
            // sent.
            if (this.studentList == null || studentList.size() < 1) {
                dismissProgress();
                MyToastUtil.showToast("该班级没有学生！");
                return;
            }
            JSONObject object = new JSONObject();
            object.put("aId", HttpUtils.getAId());
            object.put("date", showDate);
            object.put("grade", grade);
            object.put("klass", klass);
            object.put("lessons", lessons);
            object.put("term", HttpUtils.getTerm());
            object.put("subject", HttpUtils.getSubject());
            JSONArray array = new JSONArray();
            for (int i = 0; i < studentList.size(); i++) {
                JSONObject item = new JSONObject();
                AttendanceStudentV2.StudentsBean studentsBean = studentList.get(i);
                item.put("sId", studentsBean.getSId());
                item.put("name", studentsBean.getName());
                item.put("sn", studentsBean.getSn());
                // An unset status is sent as 1; otherwise the stored code string is parsed, e.g.
                // "3" becomes 3.
                item.put("checkin", StringUtils.isEmpty(studentsBean.getCheckin()) ? 1 : Integer.parseInt(studentsBean.getCheckin()));
                // A new record always starts with performance value 3 for every student.
                item.put("stu_perform", 3);
                array.put(item);
            }
            object.put("students", array);

            // POST creates a new record, unlike the edit screen, which PUTs to an existing id.
            ENet.post(Constants.URL("/v2/students/checkins"), object, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgress();
                    // Only HTTP 200 counts as saved; any other code shows the server's error_msg,
                    // or a fixed failure text if the body is not JSON.
                    if (200 == response.code()) {
                        showToast(getString(R.string.toast_success_attendance));
                        showBiaoxianDialog();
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
                    // Transport errors only hide the progress; the roll stays on screen so the
                    // user can try again.
                    super.onError(response);
                    dismissProgress();
                }
            }, this);
        } catch (JSONException e) {
            // JSON building errors are only logged.
            e.printStackTrace();
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_create_attendance_detail;
    }


    private void showBiaoxianDialog() {
        // Shown only after a successful save, and both buttons finish this screen as well as
        // CreateAttendanceActivity.
        final AlertDialog dialog = new AlertDialog.Builder(CreateAttendanceDetailActivity.this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ketang_biaoxian, null);

        dialog.setView(view);
        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // CreateAttendanceActivity.instance is cleared when that screen is destroyed.
                if (CreateAttendanceActivity.instance != null) {
                    CreateAttendanceActivity.instance.finish();
                }
                finish();
            }
        });
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (CreateAttendanceActivity.instance != null) {
                    CreateAttendanceActivity.instance.finish();
                }
                // finish() only schedules teardown, so the startActivity call below still runs on
                // this context.
                CreateAttendanceDetailActivity.this.finish();
                startActivity(new Intent(CreateAttendanceDetailActivity.this, KetangBiaoXianlActivity.class)
                        .putExtra("grade", grade)
                        .putExtra("klass", klass)
                        .putExtra("lessons", lessons)
                        .putExtra("showDate", showDate)
                        .putExtra("listData", (Serializable) studentList)
                        .putExtra("isCurrentTime", true)
                );
            }
        });
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still tagged with this activity so their callbacks do not touch a
        // destroyed screen.
        ENet.cancelRequest(this);
    }
}
