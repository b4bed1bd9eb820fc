/*
 * Shows one saved attendance record, lets the teacher change each student's status, and sends the
 * whole record back to the server. The record comes in through the "data" intent extra and the
 * team id through "teamId". A tap on a row opens AttendanceMenuPopup, and the chosen status code
 * is written straight into that student object of attendanceBean. Pressing the right-hand "保存考勤"
 * text opens a confirmation dialog; confirming calls submit, which PUTs every student as JSON. On
 * HTTP 200 the edited bean goes back to the caller under RESULT_OK. A pending request is cancelled
 * in onDestroy.
 */
package com.galmetec.teacher.android.activity.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.attendance.AttendanceMenuPopup;
import com.galmetec.teacher.android.adapter.AssAttendanceDetailAdapter;
import com.galmetec.teacher.android.bean.AttendanceBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：考勤明细
 */
public class EditAssAttendanceDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    /**
     * Assigned by EditAssAttendanceDetailActivity_ViewBinding from
     * R.id.activity_attendance_detail_lv.
     */
    ListView activityAttendanceDetailLv;

    /**
     * Stays null when the record has no students, because initListView then builds nothing.
     */
    private AssAttendanceDetailAdapter adapter;
    /**
     * The record being edited; status changes are made on its student objects, and submit
     * serializes that same state.
     */
    private AttendanceBean attendanceBean;
    private String teamId;

    @Override
    public void initBindView(Bundle bundle) {
        initData();
    }

    /**
     * Requires the "data" extra, which is dereferenced at once for the title and student list; the
     * title shows the record time in "yyyy-MM-dd HH:mm" form.
     */
    private void initData() {
        attendanceBean = (AttendanceBean) getIntent().getSerializableExtra("data");
        teamId = getIntent().getStringExtra("teamId");
        setRightText("保存考勤");
        setTitle(TimeUtils.millis2String(attendanceBean.getDate(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        // Passes true so the adapter is put into its check-in mode through setCheckin.
        initListView(attendanceBean.getStudents(), true);
    }

    /**
     * Saving goes through a confirm/cancel dialog, and only the confirm button reaches submit.
     */
    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        final CustomDialog dialog = new CustomDialog(this);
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
        // The cancel button is restyled after show(), giving it a grey background and black text.
        Button no = dialog.getNo();
        no.setBackground(getResources().getDrawable(R.drawable.shape_grey_radio));
        no.setTextColor(getResources().getColor(R.color.text_black_1));
    }

    /**
     * With a null or empty list no adapter or click listener is set, so rows cannot be tapped and
     * onItemClick never runs.
     */
    private void initListView(List<AttendanceBean.StudentsBean> mList, boolean isTwoState) {
        if (mList != null && mList.size() > 0) {
            adapter = new AssAttendanceDetailAdapter(this, R.layout.item_attendance_detail_v2, mList);
            activityAttendanceDetailLv.setAdapter(adapter);
            activityAttendanceDetailLv.setOnItemClickListener(this);
            adapter.setCheckin(isTwoState);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_create_attendance_detail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When the adapter's ivBack view is GONE the screen is treated as read-only and the tap is
        // ignored.
        if (adapter.ivBack.getVisibility() == View.GONE) {
            return;
        }

        // The row position indexes attendanceBean's student list directly, which assumes the
        // adapter shows those students in the same order.
        final AttendanceBean.StudentsBean mList = attendanceBean.getStudents().get(position);
        int checkin = mList.getCheckin();
        // The student's current status code is passed as a string, together with true.
        AttendanceMenuPopup popup = new AttendanceMenuPopup(this, String.valueOf(checkin), true);
        // Each menu choice stores a status code and redraws the list: attendance 1, leave 2,
        // absence 3, leaving early 4, absenteeism 5. These codes are sent as "checkin" in submit.
        popup.setOnSelectPhotoMenuClickListener(new AttendanceMenuPopup.OnSelectEditMenuClickListener() {
            @Override
            public void onAttendance() {
                mList.setCheckin(1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnsence() {
                mList.setCheckin(3);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLeaveEarly() {
                mList.setCheckin(4);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAbsenteeism() {
                mList.setCheckin(5);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLeave() {
                mList.setCheckin(2);
                adapter.notifyDataSetChanged();
            }
        });
        popup.showPopupWindow();
    }

    /**
     * Body shape: {teamId, aId, students:[{sId, name, sn, checkin, stu_perform}, ...]}; the
     * record's _id goes in the URL path, not in the body.
     */
    public void submit() {
        showProgress();

        // A missing bean or team id stops the save before any request, and the progress indicator
        // is closed again.
        if (attendanceBean == null || teamId == null) {
            dismissProgress();
            MyToastUtil.showToast("社团id异常！");
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("teamId", teamId);
            object.put("aId", attendanceBean.getAId());

            JSONArray array = new JSONArray();
            for (int i = 0; i < attendanceBean.getStudents().size(); i++) {
                JSONObject object3 = new JSONObject();
                AttendanceBean.StudentsBean bean = attendanceBean.getStudents().get(i);
                object3.put("sId", bean.getSId());
                object3.put("name", bean.getName());
                object3.put("sn", bean.getSn());
                object3.put("checkin", bean.getCheckin());
                object3.put("stu_perform", bean.getStu_perform());
                array.put(object3);
            }
            object.put("students", array);
            // The activity is passed as the request tag, and onDestroy uses the same tag to cancel
            // the request.
            ENet.put(Constants.URL("/v2/students/team/checkins/" + attendanceBean.get_id()), object, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    dismissProgress();
                    // Only status 200 counts as saved. Any other code that reaches onSuccess shows
                    // the server's "error_msg"; if that body is not JSON, nothing is shown.
                    if (200 == response.code()) {
                        showToast(getString(R.string.toast_success_attendance));
                        Intent intent = new Intent();
                        // Returns the edited bean so the caller can refresh without reloading.
                        intent.putExtra("attendanceBean", attendanceBean);
                        setResult(RESULT_OK, intent);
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
                    MyToastUtil.showToast("保存考勤失败");
                }
            }, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request submit started with this activity as its tag.
        ENet.cancelRequest(this);
    }
}
