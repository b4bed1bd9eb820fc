/*
 * Builds a new attendance record for an association's members and saves it. initData reads the
 * team id and record time from the intent, then initAssociationData copies eligible members from
 * an open AssociationActivity into studentsBeans, each marked present, and shows them in the list.
 * Tapping a row opens a popup that rewrites that row's checkin code in place; the header's right
 * text asks for confirmation and then submit() POSTs the whole list. On a confirmed save it posts
 * an event and offers to continue to CreateAssCommunityPerformedActivity with the same list and
 * the new record's id.
 */
package com.galmetec.teacher.android.activity.association;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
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
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateAssAttendanceDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.activity_attendance_detail_lv)
    ListView activityAttendanceDetailLv;
    /**
     * Rows shown and submitted; the adapter is built from this same list, so edits to its beans in
     * onItemClick appear after notifyDataSetChanged and go into submit().
     */
    private List<AttendanceBean.StudentsBean> studentsBeans = new ArrayList<>();
    private AssAttendanceDetailAdapter adapter;
    private String teamId;
    /**
     * Record time in milliseconds from the "date" extra, 0 when the extra is absent; used for the
     * title and sent as "date".
     */
    private long showTime;

    /**
     * Association read from an open AssociationActivity; stays null when none is in the activity
     * list.
     */
    private Association associationBean;

    @Override
    public void initBindView(Bundle savedInstanceStateNull) {
        initData();
    }

    private void initData() {
        teamId = getIntent().getStringExtra("teamId");
        showTime = getIntent().getLongExtra("date", 0);
        setRightText("保存考勤");
        // The title shows the record time to the minute, formatted as "yyyy-MM-dd HH:mm".
        setTitle(TimeUtils.millis2String(showTime, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        initAssociationData();
    }

    private void initAssociationData() {
        List<Activity> activityList = ActivityUtils.getActivityList();
        // There is no break, so if several AssociationActivity instances are open, the one last in
        // the list supplies the association.
        for (Activity act : activityList) {
            if (act instanceof AssociationActivity) {
                associationBean = ((AssociationActivity) act).association;
            }
        }
        if (associationBean == null) {
            // Returning here leaves studentsBeans empty and sets no adapter, so the save header
            // later refuses with the no-members toast.
            MyToastUtil.showToast("associationBean is null");
            return;
        }
        List<Association.MembersBean> members = associationBean.getMembers();
        for (Association.MembersBean member : members) {
            // Current student members become rows (presidents included): not teachers, not those
            // who left (status 2) or graduated.
            if (member.getRole() != 5 && 2 != member.getStatus() && member.getGraduate() == 0) {//学生
                AttendanceBean.StudentsBean studentsBean = new AttendanceBean.StudentsBean();
                studentsBean.setName(member.getName());
                studentsBean.setSId(member.get_id());
                studentsBean.setSn(member.getSn());
                // An unmarked member is present, as in class attendance.
                studentsBean.setCheckin(1);
                // as submit() sends it, so the performance screen starts from the stored rating
                studentsBean.setStu_perform(3);
                studentsBeans.add(studentsBean);
            }
        }
        initListView(studentsBeans, true);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_create_attendance_detail;
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // Empty when no member qualified or the association was missing; nothing is sent then.
        if (studentsBeans.size() == 0) {
            MyToastUtil.showToast("无法考勤，该社团没有成员！");
            return;
        }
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
        Button no = dialog.getNo();
        no.setBackground(getResources().getDrawable(R.drawable.shape_grey_radio));
        no.setTextColor(getResources().getColor(R.color.text_black_1));
    }

    private void initListView(List<AttendanceBean.StudentsBean> list, boolean isCheckin) {
        // A null or empty list leaves adapter unset; the list then has no rows to click.
        if (list != null && list.size() > 0) {
            adapter = new AssAttendanceDetailAdapter(this, R.layout.item_attendance_detail_v2, list);
            activityAttendanceDetailLv.setAdapter(adapter);
            activityAttendanceDetailLv.setOnItemClickListener(this);
            adapter.setCheckin(isCheckin);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows ignore taps while the adapter's ivBack view is gone.
        if (adapter.ivBack.getVisibility() == View.GONE) {
            return;
        }
        // position indexes studentsBeans directly, the list the adapter was built from.
        final AttendanceBean.StudentsBean mList = studentsBeans.get(position);
        int checkin = mList.getCheckin();
        AttendanceMenuPopup popup = new AttendanceMenuPopup(CreateAssAttendanceDetailActivity.this, String.valueOf(checkin), true);
        // Each menu choice writes a fixed checkin code: onAttendance 1, onLeave 2, onAnsence 3,
        // onLeaveEarly 4, onAbsenteeism 5; the list then redraws from the changed bean.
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

    public void submit() {
        showProgress();
        if (studentsBeans != null&&teamId!=null) {
            try {
                JSONObject data = new JSONObject();
                data.put("teamId",teamId);
                data.put("aId", HttpUtils.getAId());
                data.put("term", HttpUtils.getTerm());
                data.put("date", showTime);
                data.put("subject", HttpUtils.getSubject());
                JSONArray array = new JSONArray();
                JSONObject obj = null;
                for (int i = 0; i < studentsBeans.size(); i++) {
                    obj = new JSONObject();
                    AttendanceBean.StudentsBean studentsBean = studentsBeans.get(i);
                    obj.put("sId",  studentsBean.getSId());
                    obj.put("name",  studentsBean.getName());
                    obj.put("sn",  studentsBean.getSn());
                    obj.put("checkin",  studentsBean.getCheckin());
                    obj.put("stu_perform", 3);
                    array.put(obj);
                }
                data.put("students", array);
                // This activity is passed as the last argument, the same object onDestroy hands to
                // ENet.cancelRequest.
                ENet.post(Constants.URL("/v2/students/team/checkins"), data, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {//成功
                        dismissProgress();
                        // Success needs both HTTP 200 and a body whose Constants.RESPOSE_CODE
                        // field is 200; a 200 response with any other code shows the server's
                        // error_msg instead.
                        if (HttpURLConnection.HTTP_OK == response.code()) {
                            //保存成功后需要刷新已经存在考勤的列表
                            try {
                                JSONObject object = new JSONObject(response.body());
                                if (object.optInt(Constants.RESPOSE_CODE) == 200) {
                                    // The new record's id; optString yields an empty string if it
                                    // is missing, and it becomes the "id" extra that the
                                    // performance screen appends to its PUT URL.
                                    String checkinId = object.getJSONObject("data").optString("id");
                                    // Subscribers receive an Integer event with value 1.
                                    EventBus.getDefault().post(new Integer(1));
                                    showBiaoxianDialog(checkinId);
                                } else {
                                    MyToastUtil.showToast(object.optString("error_msg"));
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON is only logged; progress is already
                                // dismissed and no dialog appears.
                                e.printStackTrace();
                            }
                        } else {
                            MyToastUtil.showToast("创建失败！");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissProgress();
                        MyToastUtil.showToast("创建失败！");
                    }
                }, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            MyToastUtil.showToast("社团id异常！");
        }
    }

    /**
     * Asks whether to record performance now; back and outside touches cannot cancel it, so the
     * user must pick one of the two buttons, and both close this screen.
     */
    private void showBiaoxianDialog(final String id) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ketang_biaoxian, null);
        ((TextView) view.findViewById(R.id.message)).setText("考勤保存成功\n您现在需要记录社团表现吗？");
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
                // Passes studentsBeans with their checkin codes and stu_perform 3 so the next
                // screen edits the same rows; no "isCurrentTime" extra is set, so that screen uses
                // its default of true and shows Save.
                startActivity(new Intent(CreateAssAttendanceDetailActivity.this, CreateAssCommunityPerformedActivity.class)
                        .putExtra("teamId",teamId)
                        .putExtra("listData", (Serializable) studentsBeans)
                        .putExtra("id",id));

            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under this activity, so a pending submit callback is dropped
        // with the screen.
        ENet.cancelRequest(this);
    }
}
