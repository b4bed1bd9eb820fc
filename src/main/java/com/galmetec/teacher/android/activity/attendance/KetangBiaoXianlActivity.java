/*
 * Shows a class's students for one lesson, lets the teacher change each student's performance
 * code, then saves the whole list to the server. The student list arrives through the intent and
 * is copied into studentList, whose bean objects are the same ones held in checkData. Meanwhile,
 * getId asynchronously fetches the id of the matching check-in record. Tapping a row opens
 * ClassShowMenuPopup, whose three choices write code 3, 1 or 2 into the bean and set isModify when
 * the code differs from the starting one. Saving is offered only when the intent flags the current
 * time, and it is refused until that id has arrived.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.galmetec.teacher.android.adapter.attendance.ClassShowDetailAdapter;
import com.galmetec.teacher.android.bean.AttendanceBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.AttendanceStudentV2;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KetangBiaoXianlActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView activityAttendanceDetailLv;
    /**
     * Rows shown by the adapter. It is filled from checkData, so its entries are the same objects
     * and edits made here are also seen through checkData.
     */
    public List<AttendanceStudentV2.StudentsBean> studentList = new ArrayList<>();
    private int lessons;
    private int grade;
    private int klass;
    private String _id;
    /**
     * Sent as both the date query parameter and the date body field, exactly as received from the
     * intent (0 when absent).
     */
    private long showDate;
    /**
     * True only when the intent's isCurrentTime flag is set; it enables the save text and is
     * handed to the adapter.
     */
    private boolean isCurrenttime;
    private ClassShowDetailAdapter adapter;
    /**
     * Set once any popup choice differs from the code the row had when opened; nothing in this
     * class clears it again.
     */
    private boolean isModify;
    public List<AttendanceStudentV2.StudentsBean> checkData = new ArrayList<>();

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        grade = getIntent().getIntExtra("grade", 0);
        klass = getIntent().getIntExtra("klass", 0);
        lessons = getIntent().getIntExtra("lessons", 0);
        showDate = getIntent().getLongExtra("showDate", 0);
        // Must be non-null, because initStudent passes it straight to addAll.
        checkData = (List<AttendanceStudentV2.StudentsBean>) getIntent().getSerializableExtra("listData");

        // The request is asynchronous, so _id stays null while initStudent runs and until the
        // response arrives; submit checks for that.
        getId();
        setTitle("课堂表现");
        isCurrenttime = getIntent().getBooleanExtra("isCurrentTime", false);
        if (isCurrenttime) {
            // The save text appears only for the current lesson; onRightTextClick then asks for
            // confirmation before calling submit.
            setRightText("保存");
        }
        initStudent();
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("您确认保存课堂表现吗");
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

    /**
     * 初始化课堂表现列表
     */
    private void initStudent() {
        // 课堂表现
        studentList.clear();
        studentList.addAll(checkData);
        initListView(studentList, true);
    }

    private void initListView(List<AttendanceStudentV2.StudentsBean> listData, boolean isShow) {
        // With an empty list no adapter or item listener is installed, so adapter stays null and
        // onItemClick is not reached through this list.
        if (listData != null && listData.size() > 0) {
            adapter = new ClassShowDetailAdapter(this, R.layout.item_attendance_detail_v2, listData);
            adapter.setCurrentTime(isCurrenttime);
            activityAttendanceDetailLv.setAdapter(adapter);
            activityAttendanceDetailLv.setOnItemClickListener(this);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // Editing is blocked while the adapter's ivBack view is gone.
        if (adapter.ivBack.getVisibility() == View.GONE) return;
        final AttendanceStudentV2.StudentsBean studentBean = studentList.get(position);
        final String check;
        // A missing check-in or a missing performance both start the popup at code 3; for example,
        // checkin null with stu_perform "1" still gives 3.
        if (studentBean.getCheckin() == null || studentList.get(position).getStu_perform() == null) {
            //未签到或无表现时，默认为3
            check = "3";
        } else {
            check = studentList.get(position).getStu_perform();
        }
        ClassShowMenuPopup selectPopup = new ClassShowMenuPopup(this, check);
        selectPopup.setOnSelectPhotoMenuClickListener(new ClassShowMenuPopup.OnSelectEditMenuClickListener() {
            @Override
            public void onLeaveEarly() {
                //早退
                studentBean.setStu_perform("3");
                // isModify becomes true only when the chosen code differs from check; for example,
                // check "3" followed by this choice leaves isModify unchanged.
                if (!check.equals("3")) {
                    isModify = true;
                }
                // The bean is the same object the adapter holds, so a refresh is enough to show
                // the new code.
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onAbsenteeism() {
                //旷课
                studentBean.setStu_perform("1");
                if (!check.equals("1")) {
                    isModify = true;
                }

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onLeave() {
                //请假
                studentBean.setStu_perform("2");
                if (!check.equals("2")) {
                    isModify = true;
                }

                adapter.notifyDataSetChanged();
            }
        });
        selectPopup.showPopupWindow();
    }

    private void getId() {
        Map<String, String> params = new HashMap<>();
        params.put("aId", HttpUtils.getAId());
        params.put("subject", HttpUtils.getSubject());
        params.put("tId", HttpUtils.getId());
        params.put("lessons", lessons + "");
        params.put("date", showDate + "");
        // klass is sent only together with a non-zero grade: grade 3 with klass 0 sends grade=3
        // only, while grade 0 sends neither.
        if (grade != 0) {
            params.put("grade", grade + "");
            if (klass != 0) {
                params.put("klass", klass + "");
            }
        }

        ENet.get(Constants.URL("/v2/students/checkins"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    List<AttendanceBean> list = JSON.parseArray(response.body(), AttendanceBean.class);
                    // Only the first record's id is kept; an empty list or a non-200 reply leaves
                    // _id unset, and submit then refuses to save.
                    if (list != null && list.size() > 0) {
                        AttendanceBean bean = list.get(0);
                        _id = bean.get_id();
                    }
                }
            }
        }, this);
    }


    @Override
    public void onLeftIconClick() {
        // Leaves at once when no code was changed; otherwise the user must confirm before finish.
        if (!isModify) {
            finish();
        } else {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage("课堂表现尚未保存，您确认返回吗？");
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
        }
    }


    /**
     * 保存课堂表现
     */
    public void submit() {
        try {
            if (studentList == null || studentList.size() < 1) {
                MyToastUtil.showToast("该班级没有学生！");
                return;
            }
            // Rows are paired by index with checkData below, so the two sizes must match.
            if (studentList.size() != checkData.size()) {
                MyToastUtil.showToast("数据异常！");
                return;
            }
            // _id comes from getId's asynchronous reply and forms the last segment of the PUT
            // path.
            if (TextUtils.isEmpty(_id)) {
                MyToastUtil.showToast("数据异常！，请稍后");
                return;
            }
            showProgress();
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
                // checkin is read from checkData and stu_perform from studentList; both lists hold
                // the same bean objects, so each pair describes one student.
                AttendanceStudentV2.StudentsBean studentsBean1 = this.checkData.get(i);
                item.put("sId", studentsBean.getSId());
                item.put("name", studentsBean.getName());
                item.put("sn", studentsBean.getSn());
                // Empty codes fall back to checkin 1 and stu_perform 3; other values are sent as
                // parsed integers, so "2" becomes 2.
                item.put("checkin", StringUtils.isEmpty(studentsBean1.getCheckin()) ? 1 : Integer.parseInt(studentsBean1.getCheckin()));
                item.put("stu_perform", StringUtils.isEmpty(studentsBean.getStu_perform()) ? 3 : Integer.parseInt(studentsBean.getStu_perform()));
                array.put(item);
            }
            object.put("students", array);
            ENet.put(Constants.URL("/v2/students/checkins") + "/" + _id, object, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgress();
                    if (200 == response.code()) {
                        showToast(getString(R.string.toast_success_attendance));
                        // A still-open create-attendance screen is closed too, and result code 2
                        // is returned to the caller before this screen finishes.
                        if (CreateAttendanceActivity.instance != null && !CreateAttendanceActivity.instance.isFinishing()) {
                            CreateAttendanceActivity.instance.finish();
                        }
                        setResult(2);
                        finish();
                    } else {
                        // Non-200 replies show the server's error_msg; a body that is not JSON
                        // falls back to a generic failure toast.
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            MyToastUtil.showToast(jsonObject.optString("error_msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyToastUtil.showToast("保存失败");
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Network-level failures only hide the progress indicator here, leaving the
                    // user on the screen with their edits.
                    dismissProgress();
                }
            }, KetangBiaoXianlActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The no button closes the dialog, CreateAttendanceActivity.instance and this screen, while
     * yes only closes the dialog.
     */
    private void showBiaoxianDialog() {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_ketang_biaoxian, null);
        dialog.setContentView(inflate);
        inflate.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CreateAttendanceActivity.instance.finish();
                finish();
            }
        });
        inflate.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests above pass this activity to ENet as their last argument, and the same object is
        // handed to cancelRequest when the screen is destroyed.
        ENet.cancelRequest(this);
    }

    @Override
    protected int getContentLayoutId() {
        // This layout must contain activity_attendance_detail_lv, which the binding class looks up
        // as a required view.
        return R.layout.activity_create_attendance_detail;
    }

}
