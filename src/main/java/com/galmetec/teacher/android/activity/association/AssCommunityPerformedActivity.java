package com.galmetec.teacher.android.activity.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.attendance.ClassShowMenuPopup;
import com.galmetec.teacher.android.adapter.AssPerformanceDetailAdapter;
import com.galmetec.teacher.android.bean.AttendanceBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社团表现（查看已有考勤记录时打开）：按学生修改 stu_perform 并保存到该记录，
 * 保存后以 attendanceBean 返回更新后的记录。只有当前学年（分学期时还要当前学期）的记录可以修改。
 */
public class AssCommunityPerformedActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView activityAttendanceDetailLv;
    private AssPerformanceDetailAdapter adapter;
    private AttendanceBean bean;
    private String teamId;
    private boolean isModify;
    private boolean isCurrentTime;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_create_attendance_detail;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("社团表现");
        activityAttendanceDetailLv = findViewById(R.id.activity_attendance_detail_lv);
        bean = (AttendanceBean) getIntent().getSerializableExtra("listData");
        teamId = getIntent().getStringExtra("teamId");
        // The same rule as the record screen's edit icon.
        isCurrentTime = bean.getYear() == SPUtils.getInstance().getInt("current_year")
                && (SPUtils.getInstance().getInt("ISTERM") != 1 || bean.getTerm() == SPUtils.getInstance().getInt("current_term"));
        if (isCurrentTime) {
            setRightText("保存");
        }
        if (bean.getStudents() != null && bean.getStudents().size() > 0) {
            adapter = new AssPerformanceDetailAdapter(this, R.layout.item_attendance_detail_v2, bean.getStudents());
            adapter.setCurrentTime(isCurrentTime);
            activityAttendanceDetailLv.setAdapter(adapter);
            activityAttendanceDetailLv.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isCurrentTime) {
            return;
        }
        final AttendanceBean.StudentsBean student = bean.getStudents().get(position);
        final int check = student.getStu_perform();
        ClassShowMenuPopup popup = new ClassShowMenuPopup(this, String.valueOf(check));
        popup.setOnSelectPhotoMenuClickListener(new ClassShowMenuPopup.OnSelectEditMenuClickListener() {
            @Override
            public void onLeaveEarly() {
                setPerform(student, check, 3);
            }

            @Override
            public void onAbsenteeism() {
                setPerform(student, check, 1);
            }

            @Override
            public void onLeave() {
                setPerform(student, check, 2);
            }
        });
        popup.showPopupWindow();
    }

    private void setPerform(AttendanceBean.StudentsBean student, int check, int perform) {
        student.setStu_perform(perform);
        if (check != perform) {
            isModify = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("您确认保存社团表现吗？");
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
    }

    private void submit() {
        try {
            JSONObject data = new JSONObject();
            data.put("aId", HttpUtils.getAId());
            data.put("term", HttpUtils.getTerm());
            data.put("subject", HttpUtils.getSubject());
            data.put("teamId", teamId);
            JSONArray array = new JSONArray();
            if (bean.getStudents() != null) {
                for (AttendanceBean.StudentsBean student : bean.getStudents()) {
                    JSONObject obj = new JSONObject();
                    obj.put("sId", student.getSId());
                    obj.put("name", student.getName());
                    obj.put("sn", student.getSn());
                    obj.put("checkin", student.getCheckin());
                    obj.put("stu_perform", student.getStu_perform());
                    array.put(obj);
                }
            }
            data.put("students", array);
            showProgress();
            ENet.put(Constants.URL("/v2/students/team/checkins") + "/" + bean.get_id(), data, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgress();
                    if (HttpURLConnection.HTTP_OK == response.code()) {
                        showToast(getString(R.string.toast_success_attendance));
                        setResult(RESULT_OK, new Intent().putExtra("attendanceBean", bean));
                        finish();
                    } else {
                        try {
                            MyToastUtil.showToast(new JSONObject(response.body()).optString("error_msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    @Override
    public void onLeftIconClick() {
        if (!isModify) {
            finish();
            return;
        }
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("社团表现尚未保存，您确认返回吗？");
        dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ENet.cancelRequest(this);
    }
}
