/*
 * Shows one team attendance record passed as the serialized "data" extra, with per-status tallies,
 * an attendance ring and the student list. initBindView, and again a RESULT_OK edit result, run
 * initTitle, initData and initAttendance in that order, because initData reads the showDate that
 * initTitle sets and initAttendance reads the current bean. The right icon, made visible only for
 * records in the stored current year and, when terms apply, the current term, opens a bottom popup
 * to edit the record in EditAssAttendanceDetailActivity or delete it on the server. The 社团表现
 * button opens AssCommunityPerformedActivity with the same record.
 */
package com.galmetec.teacher.android.activity.association;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.AssAttendanceDetailAdapter;
import com.galmetec.teacher.android.bean.AttendanceBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.attendance.CircleChartView;

import java.text.SimpleDateFormat;
import java.util.List;

import butterknife.BindView;

public class AssAttendanceDetailActivity extends BaseActivity {

    @BindView(R.id.ccv_progress)
    CircleChartView ccvProgress;
    @BindView(R.id.tv_chidao)
    TextView tvChidao;
    @BindView(R.id.tv_qingjia)
    TextView tvQingjia;
    @BindView(R.id.tv_zaotui)
    TextView tvZaotui;
    @BindView(R.id.tv_kuangke)
    TextView tvKuangke;
    @BindView(R.id.activity_attendance_detail_title_top)
    LinearLayout activityAttendanceDetailTitleTop;
    @BindView(R.id.activity_attendance_detail_title_bottom)
    RelativeLayout activityAttendanceDetailTitleBottom;
    @BindView(R.id.stu_id_tv)
    TextView stuIdTv;
    @BindView(R.id.stu_name_tv)
    TextView stuNameTv;
    @BindView(R.id.att_type_tv)
    TextView attTypeTv;
    @BindView(R.id.list_head_ll)
    LinearLayout listHeadLl;
    @BindView(R.id.activity_attendance_detail_lv)
    ListView activityAttendanceDetailLv;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_classroom_tag)
    TextView tvClassRoomTag;
    @BindView(R.id.show_tv)
    TextView showTv;
    @BindView(R.id.description_tv)
    TextView descriptionTv;
    /**
     * Not bound by ButterKnife; taken from getRightIcon in initTitle and sized and styled there.
     */
    ImageView rightIv;

    private AssAttendanceDetailAdapter detailAdapter;
    /**
     * Tallies filled by getAttendanceNum as a side effect of counting attended students;
     * initAttendance displays them right after.
     */
    private int chidaoCount;
    private int qingjiaCount;
    private int zaotuiCount;
    private int kuangkeCount;
    private int attendanceCount;
    private int count;
    private AttendanceBean bean;
    private PopupWindow window;
    private String teamId;

    /**
     * Record time in epoch millis, copied from the bean in initTitle and formatted as yyyy-MM-dd
     * HH:mm for both the title and tvDate.
     */
    private long showDate = 0;
    private OptionsPickerView pvOptions;
    /**
     * Request codes that tell onActivityResult whether a result came from the edit screen or the
     * performance screen.
     */
    private final int EDIT_REQUEST_CODE = 1;
    private final int ASS_REQUEST_CODE = 2;
    private boolean isCurrentTime = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ass_attendance_detail;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        bean = (AttendanceBean) getIntent().getSerializableExtra("data");
        teamId = getIntent().getStringExtra("teamId");
        // Without a record nothing is rendered and the screen keeps its bare layout.
        if (bean == null) {
            return;
        }
        initTitle();
        initData();
        initAttendance();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used; the edit screen's returned record replaces the current
        // one and the whole screen is rebuilt from it.
        if (RESULT_OK == resultCode) {
            if (requestCode == EDIT_REQUEST_CODE) {
                bean = (AttendanceBean) data.getSerializableExtra("attendanceBean");
                if (bean == null) {
                    return;
                }
                initTitle();
                initData();
                initAttendance();
            } else if (requestCode == ASS_REQUEST_CODE) {
                // The performance screen's record replaces bean without re-rendering, so the
                // counts and list stay as they were until the next edit result.
                bean = (AttendanceBean) data.getSerializableExtra("attendanceBean");
            }
        }
    }


    private void initTitle() {
        descriptionTv.setText("缺勤(人)");
        showDate = bean.getDate();
        // Records whose source is classRoom hide the right text and the performance button and
        // show the classroom tag instead.
        if ("classRoom".equals(bean.getSource())) {
            getRightText().setVisibility(View.GONE);
            tvClassRoomTag.setVisibility(View.VISIBLE);
            showTv.setVisibility(View.GONE);
        } else {
            tvClassRoomTag.setVisibility(View.GONE);
            showTv.setVisibility(View.VISIBLE);
        }
        showTv.setText("社团表现");
        setTitle(TimeUtils.millis2String(showDate, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        showTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current bean is sent as listData, so after a performance result the
                // replacement bean from onActivityResult is what later launches send.
                startActivityForResult(new Intent(getApplicationContext(), AssCommunityPerformedActivity.class).putExtra("teamId", teamId).putExtra("listData", bean), ASS_REQUEST_CODE);
            }
        });
        //设置右侧按钮

        rightIv = getRightIcon();
        // Fixes the right icon at 22dp square, pinned to the right edge and centred vertically in
        // its RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        rightIv.setLayoutParams(params);
        rightIv.setImageResource(R.drawable.association_right_icon);

        // The icon is made visible only when the record's year matches the stored current_year
        // and, if ISTERM is 1, its term also matches current_term; otherwise this method leaves
        // its visibility as it was. E.g. with ISTERM 1 and current_term 1, a current-year record
        // from term 2 does not make the icon visible.
        boolean isCurrentYear = bean.getYear() == SPUtils.getInstance().getInt("current_year");
        if (isCurrentYear) {
            if (SPUtils.getInstance().getInt("ISTERM") == 1) {//分学期
                boolean isCurrentTerm = bean.getTerm() == SPUtils.getInstance().getInt("current_term");//判断是否是同一学期

                if (isCurrentTerm) {
                    rightIv.setVisibility(View.VISIBLE);
                    isCurrentTime = true;
                }
            } else {//没分学期
                rightIv.setVisibility(View.VISIBLE);
                isCurrentTime = true;
            }
        }
    }


    private void initData() {
        tvDate.setText(TimeUtils.millis2String(showDate, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
    }

    private void initAttendance() {
        // A new adapter is built on each render, so an edited record's student list fully replaces
        // the old one.
        detailAdapter = new AssAttendanceDetailAdapter(this, R.layout.item_attendance_detail_v2, bean.getStudents());
        activityAttendanceDetailLv.setAdapter(detailAdapter);
        // getAttendanceNum must run before the four setText calls, since it is what resets and
        // fills the tally fields.
        attendanceCount = getAttendanceNum(bean.getStudents());
        tvChidao.setText(chidaoCount + "");
        tvZaotui.setText(zaotuiCount + "");
        tvQingjia.setText(qingjiaCount + "");
        tvKuangke.setText(kuangkeCount + "");
        // The ring's total is every student in the record, while its attended count leaves out
        // students with an empty SId.
        ccvProgress.setTotalCount(bean.getStudents().size());
        ccvProgress.setAttendCount(attendanceCount);
    }

    private int getAttendanceNum(List<AttendanceBean.StudentsBean> list) {
        // Counters are reset first, otherwise re-rendering after an edit would add onto the
        // previous totals.
        chidaoCount = 0;
        qingjiaCount = 0;
        zaotuiCount = 0;
        kuangkeCount = 0;
        int count = 0;
        // A null or empty list returns 0 with all four tallies at 0.
        if (list != null && list.size() > 0) {
            for (AttendanceBean.StudentsBean s : list) {
                // Each checkin code is tested on its own: 3 adds to chidaoCount, 4 to zaotuiCount,
                // 2 to qingjiaCount, 5 to kuangkeCount, and any other code to none.
                if (3 == s.getCheckin()) {
                    chidaoCount++;
                }
                if (4 == s.getCheckin()) {
                    zaotuiCount++;
                }
                if (2 == s.getCheckin()) {
                    qingjiaCount++;
                }
                if (5 == s.getCheckin()) {
                    kuangkeCount++;
                }
                // Attended means a non-empty SId and checkin 1, 3 or 4. E.g. checkins 1, 3, 5, 2
                // with every SId set give chidao 1, kuangke 1, qingjia 1 and a return of 2;
                // blanking the SId of the checkin-1 student drops the return to 1 but leaves the
                // tallies unchanged.
                if (!StringUtils.isEmpty(s.getSId())) {
                    if (1 == s.getCheckin() || 3 == s.getCheckin() || 4 == s.getCheckin()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ENet.cancelRequest(this);
    }

    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_edit_attendance, null);
        // Full-width popup at the bottom; focusable so it takes touches and the back key.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        ColorDrawable drawable = new ColorDrawable(0xb0000000);

        window.setBackgroundDrawable(drawable);
        // The activity window is dimmed to half alpha while the popup shows; the dismiss listener
        // below restores 1.0 on every dismiss, whichever way the popup closes.
        setBackgroundAlpha(0.5f);
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        view.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen gets the record as "data" plus teamId, the same extras this
                // screen reads, and its result comes back under EDIT_REQUEST_CODE.
                if (bean == null) {
                    MyToastUtil.showToast("数据异常！");
                    return;
                }
                window.dismiss();
                Intent intent = new Intent(AssAttendanceDetailActivity.this, EditAssAttendanceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                bundle.putString("teamId", teamId);
                intent.putExtras(bundle);
                startActivityForResult(intent, EDIT_REQUEST_CODE);
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Deletion needs a second confirmation; only the yes button sends the request.
                final CustomDialog dialog = new CustomDialog(AssAttendanceDetailActivity.this);
                dialog.setMessage("您确认删除本次考勤吗？");
                dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                        // DELETE goes to the checkins path plus the record's _id; success is
                        // judged by HTTP status alone, and 200 closes this screen.
                        ENet.delete(Constants.URL("/v2/students/team/checkins") + "/" + bean.get_id(), new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (200 == response.code()) {
                                    MyToastUtil.showToast("删除成功");
                                    finish();
                                } else {
                                    MyToastUtil.showToast("删除失败");
                                }
                            }
                        }, AssAttendanceDetailActivity.this);
                    }
                });
                dialog.show();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });


    }

    /**
     * Sets the alpha of this activity's whole window; 0.5 dims it behind the popup and 1.0
     * restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
