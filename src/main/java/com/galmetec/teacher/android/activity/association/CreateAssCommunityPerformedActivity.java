/*
 * Lets a teacher rate each member's performance for an association attendance record and saves the
 * ratings. initData takes the row list, record id and team id from the intent; tapping a row opens
 * a three-choice popup that sets that bean's stu_perform and marks the screen modified if the
 * value changed. Save confirms and then PUTs every row, with its checkin code and rating, to the
 * record's URL; leaving through the left icon asks first when there are unsaved changes.
 */
package com.galmetec.teacher.android.activity.association;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateAssCommunityPerformedActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.activity_attendance_detail_lv)
    ListView activityAttendanceDetailLv;
    private AssPerformanceDetailAdapter adapter;
    /**
     * Replaced in initData by the "listData" extra, so it is null if that extra is missing; the
     * adapter and submit() both work on this list.
     */
    public List<AttendanceBean.StudentsBean> checkData = new ArrayList<>();
    /**
     * Set once any rating changes from the value it had when its popup opened; never cleared, so
     * switching back to the old value still counts as modified.
     */
    private boolean isModify;
    /**
     * From the "isCurrentTime" extra, true when absent; when false no Save text is shown and the
     * adapter is told so.
     */
    private boolean isCurrenttime;
    private String teamId;
    /**
     * Appended to the PUT URL after a slash.
     */
    private String id;//考勤id

    @Override
    public void initBindView(Bundle savedInstanceStateNull) {
        initData();
    }

    private void initData() {
        checkData = (List<AttendanceBean.StudentsBean>) getIntent().getSerializableExtra("listData");
        id = getIntent().getStringExtra("id");
        teamId = getIntent().getStringExtra("teamId");
        setTitle("社团表现");
        isCurrenttime = getIntent().getBooleanExtra("isCurrentTime", true);
        if (isCurrenttime) {
            setRightText("保存");
        }
        initStudent();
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
        Button no = dialog.getNo();
        no.setBackground(getResources().getDrawable(R.drawable.shape_grey_radio));
        no.setTextColor(getResources().getColor(R.color.text_black_1));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_create_attendance_detail;
    }

    private void initStudent() {
        initListView(checkData);
    }

    private void initListView(List<AttendanceBean.StudentsBean> list) {
        // No adapter is set for a null or empty list.
        if (list != null && list.size() > 0) {
            adapter = new AssPerformanceDetailAdapter(this, R.layout.item_attendance_detail_v2, list);
            adapter.setCurrentTime(isCurrenttime);
            activityAttendanceDetailLv.setAdapter(adapter);
            activityAttendanceDetailLv.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.ivBack.getVisibility() == View.GONE) {
            return;
        }
        final AttendanceBean.StudentsBean mList = checkData.get(position);
        // The rating at the time the popup opens, kept as a string to compare with each choice.
        final String check = String.valueOf(mList.getStu_perform());
        ClassShowMenuPopup popup = new ClassShowMenuPopup(this, check);
        // Choices map to ratings: onAbsenteeism 1, onLeave 2, onLeaveEarly 3. For example, a row
        // at 3 changed to 1 sets isModify, while choosing 3 again does not.
        popup.setOnSelectPhotoMenuClickListener(new ClassShowMenuPopup.OnSelectEditMenuClickListener() {
            @Override
            public void onLeaveEarly() {
                mList.setStu_perform(3);
                if (!check.equals("3")) {
                    isModify = true;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAbsenteeism() {
                mList.setStu_perform(1);
                if (!check.equals("1")) {
                    isModify = true;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLeave() {
                mList.setStu_perform(2);
                if (!check.equals("2")) {
                    isModify = true;
                }
                adapter.notifyDataSetChanged();
            }
        });
        popup.showPopupWindow();
    }

    public void submit() {
        try {
            // Checked before showProgress, so this early return leaves no progress indicator
            // showing.
            if (TextUtils.isEmpty(teamId)) {
                MyToastUtil.showToast("数据异常！，请稍后");
                return;
            }
            showProgress();
            JSONObject data = new JSONObject();
            data.put("aId", HttpUtils.getAId());
            data.put("term", HttpUtils.getTerm());
            data.put("subject", HttpUtils.getSubject());
            // Unlike the attendance POST, the body carries no date; the record is picked by the id
            // in the URL.
            data.put("teamId",teamId);
            JSONArray array = new JSONArray();
            JSONObject obj = null;
            for (int i = 0; i < checkData.size(); i++) {
                obj = new JSONObject();
                AttendanceBean.StudentsBean mList = checkData.get(i);
                obj.put("sId", mList.getSId());
                obj.put("name", mList.getName());
                obj.put("sn", mList.getSn());
                obj.put("checkin", mList.getCheckin());
                obj.put("stu_perform", mList.getStu_perform());
                array.put(obj);
            }
            data.put("students", array);
            // Updates the record created by CreateAssAttendanceDetailActivity: the URL is the
            // checkins path, a slash, then id.
            ENet.put(Constants.URL("/v2/students/team/checkins")+"/"+id, data, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {//成功
                    dismissProgress();
                    // Any status other than HTTP 200 is read for an error_msg to show, and the
                    // screen stays open.
                    if (HttpURLConnection.HTTP_OK == response.code()) {
                        showToast(getString(R.string.toast_success_attendance));
                        onSaved();
                        finish();
                    } else {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            MyToastUtil.showToast(object.optString("error_msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Only the progress indicator is dismissed; no message is shown.
                    dismissProgress();
                }
            },this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once the performance is saved, before the screen closes.
     */
    protected void onSaved() {
    }

    @Override
    public void onLeftIconClick() {
        // Without rating changes the screen closes at once; otherwise a confirmation guards the
        // unsaved ratings.
        if (!isModify) {
            finish();
            return;
        }
        final CustomDialog dialog = new CustomDialog(this);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ENet.cancelRequest(this);
    }
}
