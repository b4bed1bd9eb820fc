/*
 * Shows one lesson's attendance for a class. It reads an AttendanceBean from the launching intent
 * and fetches the recorded check-ins for that grade, class, date and lesson; if nothing is
 * recorded, it falls back to the class roster. Both paths fill the shared studentList, which
 * initListView reorders and hands to the adapter, and showAttendanceNum recounts it into the
 * counter views and circle chart. initTitle must run before setClassTimes and initData, because it
 * copies grade, klass, lessons and showDate from bean into the fields that the requests and the
 * date label read. Edit results come back through onActivityResult and rerun the same load
 * sequence, and any AttendanceNumEvent triggers a recount.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.content.Context;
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

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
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
import com.galmetec.teacher.android.adapter.attendance.AttendanceDetailAdapterV2;
import com.galmetec.teacher.android.bean.AttendanceBean;
import com.galmetec.teacher.android.event.AttendanceNumEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.AttendanceStudentV2;
import com.galmetec.teacher.android.model.NewStudentModel;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.attendance.CircleChartView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AttendanceDetailActivityV2_ViewBinding fills the annotated view fields below; this class reads
 * the counters, chart, list, date label, classroom tag and showTv.
 */
public class AttendanceDetailActivityV2 extends BaseActivity {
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
    /**
     * Copied from bean in initTitle. grade is 1-based, since the title indexes GRADES_ARRAY with
     * grade - 1, so grade 3 reads element 2.
     */
    private int grade, klass;

    private PopupWindow window;

    /**
     * Lesson date in epoch milliseconds, sent as the request's date parameter and formatted by
     * TimeUtils.millis2String; it stays 0 until initTitle runs.
     */
    private long showDate = 0;
    /**
     * 1-based lesson number; initData reads timeModels.get(lessons - 1), so lesson 1 shows
     * class_time_1, and values 1 to 10 map onto the ten labels setClassTimes adds.
     */
    private int lessons = 1;
    private AttendanceDetailAdapterV2 adapter;
    private OptionsPickerView pvOptions;
    private ArrayList<String> timeModels;

    /**
     * Parsed response of the check-in query; only element 0 is used. It is null or empty when the
     * lesson has no saved record, and then the edit action returns early.
     */
    private List<AttendanceStudentV2> attendanceStudentV2s;
    /**
     * Single list shared by the adapter, the counters, submits and the KetangBiaoXianlActivity
     * extra; it is cleared before each check-in fetch and refilled by one of the two request
     * callbacks.
     */
    public List<AttendanceStudentV2.StudentsBean> studentList = new ArrayList<>();
    private AttendanceBean bean;
    /**
     * chidaoCount, qingjiaCount, zaotuiCount and kuangkeCount tally checkin codes "3", "2", "4"
     * and "5"; getAttendanceNum zeroes and refills them on every recount, and attendanceCount
     * keeps its return value.
     */
    private int chidaoCount;
    private int count;
    private int qingjiaCount;
    private int zaotuiCount;
    private int kuangkeCount;
    private int attendanceCount;
    /**
     * Set to true together with making rightIv visible, when bean's year, and also its term if
     * ISTERM is 1, match the stored current values; it is passed on to KetangBiaoXianlActivity.
     */
    private boolean isCurrentTime = false;
    ImageView rightIv;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        bean = (AttendanceBean) getIntent().getExtras().getSerializable("data");
        if (bean == null) return;
        initTitle();
        // Must run before initData, because initData builds the date label from timeModels.
        setClassTimes();
        initData();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_attendance_detail_v2;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                AttendanceStudentV2 bean = (AttendanceStudentV2) extras.getSerializable("data");
                if (bean == null) return;
                    // Copying into the existing bean keeps its source, year, term and _id, so the
                    // classroom tag, right-icon visibility and delete target stay tied to the
                    // original record.
                    this.bean.setGrade(bean.getGrade());
                    this.bean.setKlass(bean.getKlass());
                    this.bean.setLessons(bean.getLessons());
                    this.bean.setDate(bean.getDate());
                    initTitle();
                    setClassTimes();
                    initData();

            }
        }

        if (requestCode == 1 && resultCode == 2) {
            initData();
        }
    }

    /**
     * Copies the lookup keys from bean into fields and configures the header. The "classRoom"
     * source hides the right text and showTv and shows the classroom tag; any other source shows
     * showTv, which opens KetangBiaoXianlActivity with the current keys and list.
     */
    private void initTitle() {
        grade = bean.getGrade();
        klass = bean.getKlass();
        lessons = bean.getLessons();
        showDate = bean.getDate();
        if ("classRoom".equals(bean.getSource())) {
//            来自教室 一堂考勤
            getRightText().setVisibility(View.GONE);
            tvClassRoomTag.setVisibility(View.VISIBLE);
            showTv.setVisibility(View.GONE);
        } else {
            tvClassRoomTag.setVisibility(View.GONE);
            showTv.setVisibility(View.VISIBLE);
        }
        // For example, grade 2 and klass 5 give GRADES_ARRAY element 1, then "(5)", then the
        // classes string.
        setTitle(Constants.GRADES_ARRAY[grade - 1] + "(" + klass + ")" + getString(R.string.classes));
        showTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // studentList goes across as a Serializable extra along with isCurrentTime, and
                // the result returns to onActivityResult under request code 1.
                startActivityForResult(new Intent(getApplicationContext(), KetangBiaoXianlActivity.class)
                                .putExtra("grade", grade)
                                .putExtra("klass", klass)
                                .putExtra("lessons", lessons)
                                .putExtra("showDate", showDate)
                                .putExtra("listData", (Serializable) studentList)
                                .putExtra("isCurrentTime", isCurrentTime)
                        , 1);
            }
        });
        // The right icon is sized 22dp square, pinned right, centred vertically and given the
        // association_right_icon drawable. This method only ever sets it visible, for the current
        // year or term below; it opens the edit/delete popup.
        rightIv = getRightIcon();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightIv.setLayoutParams(layoutParams);
        rightIv.setImageResource(R.drawable.association_right_icon);

        //        判断是否是本年 本学期
        if (bean.getYear() == SPUtils.getInstance().getInt("current_year")) {
            //        开启学期制
            if (SPUtils.getInstance().getInt("ISTERM") == 1) {
                // With terms enabled (ISTERM 1), the term must also equal current_term. With terms
                // off, a matching year is enough; for example, a year equal to current_year with
                // ISTERM 0 shows the icon and sets isCurrentTime true.
                if (bean.getTerm() == SPUtils.getInstance().getInt("current_term")) {
                    rightIv.setVisibility(View.VISIBLE);
                    isCurrentTime = true;
                }
            } else {
                rightIv.setVisibility(View.VISIBLE);
                isCurrentTime = true;
            }
        }
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();

    }

    /**
     * Starts the asynchronous check-in fetch and sets the date label at once, without waiting for
     * the response; the label is showDate as yyyy.MM.dd, two spaces, then the class_time label for
     * lessons.
     */
    private void initData() {
        initAttendance(showDate);
        tvDate.setText(TimeUtils.millis2String(showDate, new SimpleDateFormat("yyyy.MM.dd")) + "  " + timeModels.get(lessons - 1));

    }

    /**
     * Clears studentList before the request so the list is rebuilt from scratch. The request
     * passes this, the same object onDestroy gives to ENet.cancelRequest.
     */
    private void initAttendance(long date) {
        studentList.clear();
        ENet.get(Constants.URL("/v2/students/checkins")
                        + "?aId=" + HttpUtils.getAId() + "&subject=" + HttpUtils.getSubject()
                        + "&grade=" + grade + "&klass=" + klass + "&date=" + date + "&lessons=" + lessons,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only an HTTP 200 is handled. A null or empty array, or a first record
                        // without students, falls back to the roster shown with checkin true;
                        // stored students are shown with checkin false.
                        if (response != null && 200 == response.code()) {
                            attendanceStudentV2s = JSON.parseArray(response.body(), AttendanceStudentV2.class);
                            if (attendanceStudentV2s == null || attendanceStudentV2s.size() <= 0) {
//                                请求班级所有学生
                                initStudent();
                            } else {
//                                取出考勤list
                                List<AttendanceStudentV2.StudentsBean> data = attendanceStudentV2s.get(0).getStudents();
                                if (data != null && data.size() > 0) {
                                    studentList.addAll(data);
                                    initListView(false);
                                } else {
                                    initStudent();
                                }

                            }
                        }
                    }
                }, this);
    }

    /**
     * Loads the class roster and turns each NewStudentModel into a StudentsBean with only name,
     * sId and sn. checkin stays unset, which getAttendanceNum counts as present and submits sends
     * as 1. attendanceStudentV2s stays empty on this path, so the edit menu item returns early.
     */
    private void initStudent() {
        ENet.get(Constants.URL("/v2/students")
                        + "?aId=" + HttpUtils.getAId() + "&grade=" + grade + "&klass=" + klass,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && 200 == response.code()) {
                            List<NewStudentModel> data = JSON.parseArray(response.body(), NewStudentModel.class);
                            for (NewStudentModel model : data) {
                                AttendanceStudentV2.StudentsBean bean = new AttendanceStudentV2.StudentsBean();
                                bean.setName(model.getName());
                                bean.setSId(model.get_id());
                                bean.setSn(model.getSn());
                                studentList.add(bean);
                            }
                            initListView(true);
                        }
                    }
                }, this);
    }

    /**
     * @param checkin 是否是考勤  这个状态是用来设置是默认勾选 ，还是不勾选
     */
    private void initListView(boolean checkin) {
        if (studentList != null && studentList.size() > 0) {
            // 签到状态为 1 的学生移到另一个集合，排序后放在列表末尾
            List<AttendanceStudentV2.StudentsBean> sList = new ArrayList<>();
            // Walks backwards so that remove(i) does not shift indexes still to be visited.
            for (int i = studentList.size() - 1; i > -1; i--) {

                if ("1".equals(studentList.get(i).getCheckin())) {
                    sList.add(studentList.get(i));
                    studentList.remove(i);
                }

            }

            // Sorting the two groups separately before appending keeps the "1" group at the end
            // whatever the comparison order is.
            Collections.sort(sList);
            Collections.sort(studentList);
            studentList.addAll(sList);
            if (attendanceStudentV2s != null && attendanceStudentV2s.size() > 0) {
                attendanceStudentV2s.get(0).setStudents(studentList);
            }
            showAttendanceNum();
            adapter = new AttendanceDetailAdapterV2(this, R.layout.item_attendance_detail_v2, studentList);
            activityAttendanceDetailLv.setAdapter(adapter);
            // setCheckin comes after setAdapter, and notifyDataSetChanged then redraws the list in
            // that mode.
            adapter.setCheckin(checkin);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 统计各类考勤人数，返回出勤人数
     */
    private int getAttendanceNum(List<AttendanceStudentV2.StudentsBean> list) {
        chidaoCount = 0;
        zaotuiCount = 0;
        qingjiaCount = 0;
        kuangkeCount = 0;
        int count = 0;
        if (list != null && list.size() > 0) {
            for (AttendanceStudentV2.StudentsBean bean : list) {
                if (StringUtils.equals("3", bean.getCheckin())) {
                    chidaoCount++;
                }
                if (StringUtils.equals("4", bean.getCheckin())) {
                    zaotuiCount++;
                }
                if (StringUtils.equals("2", bean.getCheckin())) {
                    qingjiaCount++;
                }
                if (StringUtils.equals("5", bean.getCheckin())) {
                    kuangkeCount++;
                }
                if (!StringUtils.isEmpty(bean.getSId())) {
                    if (StringUtils.isEmpty(bean.getCheckin()) || StringUtils.equals("1", bean.getCheckin()) ||
                            StringUtils.equals("3", bean.getCheckin()) ||
                            StringUtils.equals("4", bean.getCheckin()))
                        count++;
                }

            }
        }
        return count;
    }

    /**
     * Runs on the main thread because it updates views. The event's contents are not read; any
     * posted AttendanceNumEvent simply recounts the current studentList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNum(AttendanceNumEvent event) {
        showAttendanceNum();
    }

    /**
     * Recomputes the four counters and the present count from studentList and shows them.
     */
    private void showAttendanceNum() {
        attendanceCount = getAttendanceNum(studentList);
        tvChidao.setText(chidaoCount + "");
        tvZaotui.setText(zaotuiCount + "");
        tvQingjia.setText(qingjiaCount + "");
        tvKuangke.setText(kuangkeCount + "");
        // The chart receives the whole list size as total and the present count as attended; for
        // example, 40 students with 35 present give 40 and 35.
        ccvProgress.setTotalCount(studentList.size());
        ccvProgress.setAttendCount(attendanceCount);
    }

    //    修改考勤
    public void submits() {
        // Posts the whole studentList as this lesson's check-in record, with the current keys plus
        // term and subject from HttpUtils; an empty list sends nothing. On HTTP 200 it reloads
        // from the server and shows the success toast.
        try {
            if (studentList == null || studentList.size() < 1) {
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
                JSONObject model = new JSONObject();
                AttendanceStudentV2.StudentsBean student = studentList.get(i);
                model.put("sId", student.getSId());
                model.put("name", student.getName());
                model.put("sn", student.getSn());
                // An empty checkin is sent as 1, matching getAttendanceNum treating empty as
                // present; non-empty values go through Integer.parseInt, so they must be numeric
                // strings.
                model.put("checkin", StringUtils.isEmpty(student.getCheckin()) ? 1 : Integer.parseInt(student.getCheckin()));
                array.put(model);
            }


            object.put("students", array);
            ENet.post(Constants.URL("/v2/students/checkins"), object, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (200 == response.code()) {
                        initAttendance(showDate);
                        showToast(getString(R.string.toast_success_attendance));
                    }
                }
            }, this);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests issued with this activity and unregisters from EventBus, pairing
        // with the registration in initBindView.
        super.onDestroy();
        ENet.cancelRequest(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the ten lesson-time labels in order. Index lessons - 1 selects one, so lessons must
     * lie between 1 and 10.
     */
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
    }

    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.popwindow_edit_attendance, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //获取popWindow焦点
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        window.setBackgroundDrawable(dw);
        //设置popWindow弹出窗体的背景
        setBackgroundAlpha(0.5f);
        //设置popWindow弹出窗体的位置
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //popWindow消失监听方法
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Edit is ignored unless a saved record exists. It passes attendanceStudentV2s[0], whose
        // student list initListView kept in screen order, to EditAttendanceActivity under request
        // code 1.
        view.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (attendanceStudentV2s == null || attendanceStudentV2s.isEmpty()) return;
                Intent intent = new Intent(AttendanceDetailActivityV2.this, EditAttendanceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) attendanceStudentV2s.get(0));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);

            }
        });
        // Asks for confirmation in a CustomDialog, then deletes by bean's _id. HTTP 200 shows a
        // toast and closes the activity; any other code shows the failure toast and stays.
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();

                final CustomDialog dialog = new CustomDialog(AttendanceDetailActivityV2.this);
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
                        ENet.delete(Constants.URL("/v2/students/checkins") + "/" + bean.get_id(), new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (200 == response.code()) {
                                    MyToastUtil.showToast("删除成功");
                                    finish();
                                } else {
                                    MyToastUtil.showToast("删除失败");
                                }
                            }
                        }, AttendanceDetailActivityV2.this);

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
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Applies the alpha to the whole activity window by rewriting its attributes; 0.5 dims it
        // while the popup shows, and 1 restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
