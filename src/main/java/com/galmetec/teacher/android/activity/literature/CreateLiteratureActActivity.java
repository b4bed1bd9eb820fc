/*
 * Creates, shows, edits and deletes an art or music performance activity. The "isDetails" extra
 * picks the mode: a read-only detail view of the ArtListModel passed as "actDetail", or an empty
 * release form. In detail mode the right icon opens a popup whose edit action switches to the form
 * filled from the model, and whose delete action asks for confirmation. Chosen students are kept
 * in stringListMap, keyed "grade_klass"; each picker screen that returns RESULT_OK replaces the
 * map, and the per-class rows are then redrawn. Submitting validates the form, turns the time
 * texts into epoch millis and POSTs (create) or PUTs (edit) a JSON body, then posts Integer 1 on
 * EventBus and finishes.
 */
package com.galmetec.teacher.android.activity.literature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.ActListAcapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.ActStudent;
import com.galmetec.teacher.android.model.ArtListModel;
import com.galmetec.teacher.android.model.Student;
import com.galmetec.teacher.android.model.UserModel;
import com.galmetec.teacher.android.utils.ClickUtil;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.popupwindow.EditMenuPopup;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Implements the edit-menu listener so that the popup opened from the right icon calls back onEdit
 * and onDelete on this activity.
 */
public class CreateLiteratureActActivity extends BaseActivity implements EditMenuPopup.OnSelectEditMenuClickListener {
    @BindView(R.id.act_det_title_tv)
    TextView actDetTitleTv;
    @BindView(R.id.tec_det_name)
    TextView tecDetName;
    @BindView(R.id.act_det_type)
    TextView actDetType;
    @BindView(R.id.start_time_detail)
    TextView startTimeDetail;
    @BindView(R.id.end_time_det_tv)
    TextView endTimeDetTv;
    @BindView(R.id.act_details_tv)
    TextView actDetailsTv;
    @BindView(R.id.add_student_ll)
    LinearLayout addStudentLl;
    @BindView(R.id.act_address_det)
    TextView actAddressDet;
    @BindView(R.id.art_name_tv)
    TextView artNameTv;
    @BindView(R.id.add_student_tv)
    LinearLayout addStudentTv;
    @BindView(R.id.coutent_tv)
    TextView coutentTv;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tec_name_tv)
    TextView tecNameTv;
    @BindView(R.id.act_title_tv)
    EditText actTitleTv;
    @BindView(R.id.act_details_sv)
    ScrollView actDetailsSv;
    @BindView(R.id.act_release_sv)
    ScrollView actReleaseSv;
    @BindView(R.id.addViewLl)
    LinearLayout addViewLl;
    @BindView(R.id.addressEt)
    EditText addressEt;
    @BindView(R.id.act_details_et)
    EditText actDetailsEt;
    @BindView(R.id.rel_bottom)
    RelativeLayout relBottom;
    @BindView(R.id.all_nub_tv)
    TextView allNubTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.det_nub_tv)
    TextView detNubTv;
    @BindView(R.id.edit_push)
    TextView editPush;
    @BindView(R.id.release_edit_tv)
    TextView releaseEditTv;
    @BindView(R.id.start_time_rel)
    RelativeLayout startTimeRel;
    @BindView(R.id.end_time_rel)
    RelativeLayout endTimeRel;
    TextView cjTv;
    /**
     * Activity being shown or edited, read from the "actDetail" parcelable extra. It is null when
     * the extra is absent. It is also passed to every student-picking screen.
     */
    public ArtListModel artListModel;

    /**
     * Chosen students grouped by class, keyed "grade_klass" (grade 2, klass 5 gives "2_5"). It
     * stays null until a picker returns, and is then replaced whole by the map that picker sends
     * back.
     */
    public Map<String, List<Student>> stringListMap;
    /**
     * One request code serves both AddStudentActivity and the ClassStudentActivity launches, so
     * onActivityResult handles every picker result the same way.
     */
    private final int ADD_STUDENT_REQUEST_CODE = 0;
    private boolean isDetail;
    private CustomDialog dialog;
    /**
     * Scratch list, reset and refilled on every getAllStudents call before it is turned into
     * ActStudent objects.
     */
    private ArrayList<Student> members;
    private ActListAcapter artListAdapter;
    /**
     * Student total: seeded from the model's total_member, recomputed by initClassList after each
     * picker result, and passed to AddStudentActivity.
     */
    private int selectCount;
    /**
     * Logged-in user parsed from the "user_info" preference string. Its teaching map decides music
     * versus art for the form label and the submitted type.
     */
    private UserModel model;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_details_literature;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // Registered first so onEvent can receive ArtListModel posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        isDetail = getIntent().getBooleanExtra("isDetails", false);
        model = JSON.parseObject(SPUtils.getInstance().getString("user_info"), UserModel.class);
        // Must be read before initData, because both branches of initData and the selectCount seed
        // depend on it.
        artListModel = getIntent().getParcelableExtra("actDetail");
        initData();
    }

    /**
     * Fills the detail screen's asset list from the model's assets; the adapter also gets the
     * activity id. Nested scrolling is turned off because the list sits inside the detail
     * ScrollView, and focus is then moved to that ScrollView.
     */
    private void initListAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        artListAdapter = new ActListAcapter(R.layout.item_create_literature_act, artListModel.get_id());
        rvList.setAdapter(artListAdapter);
        artListAdapter.setNewData(artListModel.getAssets());
        actDetailsSv.setFocusableInTouchMode(true);
        actDetailsSv.requestFocus();
    }

    /**
     * Shows either the detail ScrollView with the edit-push button and bottom bar, or the release
     * ScrollView with a "release" right text that leads to onNewRightTitle. Only the detail branch
     * builds the asset adapter and the class rows.
     */
    private void initData() {
        if (isDetail) {
            actDetailsSv.setVisibility(View.VISIBLE);
            actReleaseSv.setVisibility(View.GONE);
            editPush.setVisibility(View.VISIBLE);
            releaseEditTv.setVisibility(View.GONE);
            relBottom.setVisibility(View.VISIBLE);
            setTitle(artListModel.getTitle());
            if (artListModel == null) {
                return;
            }
            // The asset heading is shown only when there is at least one asset to list below it.
            if (artListModel.getAssets() != null && artListModel.getAssets().size() > 0) {
                coutentTv.setVisibility(View.VISIBLE);
            } else {
                coutentTv.setVisibility(View.GONE);
            }
            // This icon leads to onRightIconClick and the edit/delete popup.
            setRightIcon(R.drawable.action_other);
            initDetail();
            initListAdapter();

        } else {
            relBottom.setVisibility(View.GONE);
            actDetailsSv.setVisibility(View.GONE);
            actReleaseSv.setVisibility(View.VISIBLE);
            setOnNewRightText(getString(R.string.relase));
            setTitle(getString(R.string.literature_new_act));
            tecNameTv.setText(model.getName());
            // The subject label depends only on whether the user's teaching map has the key "mu";
            // any other content gives art.
            artNameTv.setText(getString((model.getTeaching().containsKey("mu") ? R.string.music : R.string.art)));

        }
        // The total is 0 when no model was passed, as in a plain create.
        selectCount = artListModel != null ? artListModel.getTotal_member() : 0;
    }

    private void isNull() {

    }

    /**
     * Fills the read-only detail views. Times use the pattern "yyyy年M月d日 HH:mm", with month and
     * day unpadded and a two-digit 24-hour time, the same pattern getTime parses back.
     */
    private void initDetail() {
        actDetTitleTv.setText(artListModel.getTitle());
        tecDetName.setText(artListModel.getC_name());
        // A type equal to "mu" shows music; any other non-null value shows art.
        actDetType.setText(getString((artListModel.getType().equals("mu") ? R.string.music : R.string.art)));
        actAddressDet.setText(artListModel.getWhere());
        startTimeDetail.setText(TimeUtils.millis2String(artListModel.getBegin_time(), new SimpleDateFormat("yyyy年M月d日 HH:mm")));
        endTimeDetTv.setText(TimeUtils.millis2String(artListModel.getEnd_time(), new SimpleDateFormat("yyyy年M月d日 HH:mm")));
        actDetailsTv.setText(artListModel.getDetail());
        detNubTv.setText(artListModel.getTotal_member() + getString(R.string.pepole));
        // Class rows for the detail screen go into addStudentLl; edit mode later rebuilds them
        // into addViewLl.
        addView(addStudentLl);
    }

    /**
     * Builds one row per class group in the model's members. Each row shows GRADES_ARRAY[grade -
     * 1] plus the class name from filterKlassName (fallback "<klass>班"), so grades must start at 1
     * and lie within the array. The count is the size of that group's member list.
     */
    private void addView(LinearLayout viewLl) {
        // Clearing first means repeated calls on the same container never duplicate rows.
        viewLl.removeAllViews();
        for (int i = 0; i < artListModel.getMembers().size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.itme_add_student, null);
            TextView gradeTv = (TextView) inflate.findViewById(R.id.grade_tv);
            TextView studentCountTv = (TextView) inflate.findViewById(R.id.student_count_tv);
            ArtListModel.MembersBeanX data = artListModel.getMembers().get(i);
            String klass = CommonUtils.filterKlassName(data.getGrade(), data.getKlass(), data.getKlass() + "班");
            gradeTv.setText(Constants.GRADES_ARRAY[data.getGrade() - 1] + klass);
            studentCountTv.setText(artListModel.getMembers().get(i).getMembers().size() + getString(R.string.pepole));
            // Copied into locals so the click listener below can capture them.
            int grade = data.getGrade();
            int Klass = data.getKlass();
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visible ScrollView tells the mode: the release form means editing,
                    // otherwise the tap opens a read-only class view.
                    if (actReleaseSv.getVisibility() == View.VISIBLE) {
                        //可以编辑状态
                        // 查询该班成绩是否已提报，未提报时才可编辑学生
                        Map<String, String> mapHead = new HashMap<>();
                        mapHead.put("grade", String.valueOf(data.getGrade()));
                        mapHead.put("klass", String.valueOf(data.getKlass()));
                        mapHead.put("subject", HttpUtils.getSubject());
                        mapHead.put("code", "art");
                        // Asks the server whether this class's report has been submitted, sending
                        // grade, klass, the current subject and code "art"; the reply decides
                        // whether the picker may open.
                        ENet.get(Constants.URL("/v2/students/approvalTasks/submit/info"), mapHead, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response.body());
                                    // A code of 200 with a missing or empty "data" object lets
                                    // editing go ahead. A non-empty "data" object blocks it with
                                    // the dialog below.
                                    if (200 == jsonObject.optInt("code")) {
                                        if (jsonObject.optJSONObject("data") == null || jsonObject.optJSONObject("data").length() == 0) {
                                            //可操作
                                            startActivityForResult(new Intent(CreateLiteratureActActivity.this, ClassStudentActivity.class).putExtra("artListModel", artListModel).putExtra("studentMap", (Serializable) stringListMap).putExtra("klass", String.valueOf(Klass)).putExtra("grade", String.valueOf(grade)), ADD_STUDENT_REQUEST_CODE);
                                        } else {
                                            // This local dialog shadows the field; both buttons
                                            // only dismiss it, so a blocked class leaves all state
                                            // unchanged.
                                            CustomDialog dialog = new CustomDialog(CreateLiteratureActActivity.this);
                                            dialog.setCancelable(false);
                                            dialog.setCanceledOnTouchOutside(false);
                                            dialog.setTitle("无法修改和删除！");
                                            dialog.setMessage("班级本学期成绩已被提报，无法再修改、删除过程性数据，请撤回填报后再尝试");
                                            dialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
                                                @Override
                                                public void onYesClick() {
                                                    dialog.dismiss();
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
                                    } else {
                                        //其他可操作
                                        startActivityForResult(new Intent(CreateLiteratureActActivity.this, ClassStudentActivity.class).putExtra("artListModel", artListModel).putExtra("studentMap", (Serializable) stringListMap).putExtra("klass", String.valueOf(Klass)).putExtra("grade", String.valueOf(grade)), ADD_STUDENT_REQUEST_CODE);
                                    }
                                } catch (JSONException e) {
                                    // A non-200 code, an unparseable body and a network error
                                    // (onError below) all open the picker anyway, so only a
                                    // confirmed non-empty "data" stops editing.
                                    e.printStackTrace();
                                    //其他可操作
                                    startActivityForResult(new Intent(CreateLiteratureActActivity.this, ClassStudentActivity.class).putExtra("artListModel", artListModel).putExtra("studentMap", (Serializable) stringListMap).putExtra("klass", String.valueOf(Klass)).putExtra("grade", String.valueOf(grade)), ADD_STUDENT_REQUEST_CODE);
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                //其他可操作
                                startActivityForResult(new Intent(CreateLiteratureActActivity.this, ClassStudentActivity.class).putExtra("artListModel", artListModel).putExtra("studentMap", (Serializable) stringListMap).putExtra("klass", String.valueOf(Klass)).putExtra("grade", String.valueOf(grade)), ADD_STUDENT_REQUEST_CODE);

                            }
                        }, CreateLiteratureActActivity.this);
                    } else {
                        // Read-only path: DetailClassStudentActivity is started without a request
                        // code, so nothing comes back into stringListMap.
                        startActivity(new Intent(CreateLiteratureActActivity.this, DetailClassStudentActivity.class).putExtra("artListModel", artListModel).putExtra("klass", String.valueOf(Klass)).putExtra("grade", String.valueOf(grade)));
                    }
                }
            });
            viewLl.addView(inflate);
        }

    }

    /**
     * Both time rows share selectData and are told apart by the row view passed in.
     * release_edit_tv submits an edit through PUT, while the create form's submit goes through
     * onNewRightTitle.
     */
    @OnClick({R.id.edit_push, R.id.start_time_rel, R.id.end_time_rel, R.id.add_student_tv, R.id.release_edit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_push:
                //编辑变传
                startActivity(new Intent(this, PushContentActivity.class).putExtra("tId", artListModel.get_id()));
                break;
            case R.id.release_edit_tv:
                putActData();
                break;
            case R.id.start_time_rel:
                selectData(view);
                break;
            case R.id.end_time_rel:
                selectData(view);
                break;
            case R.id.add_student_tv:
                // AddStudentActivity gets the current map (null before any picker result), the
                // model and the current count, and returns a new map through
                // ADD_STUDENT_REQUEST_CODE.
                startActivityForResult(new Intent(this, AddStudentActivity.class).putExtra("studentMap", (Serializable) stringListMap).putExtra("artListModel", artListModel).putExtra("selectCount", selectCount), ADD_STUDENT_REQUEST_CODE);
                break;
        }
    }

    /**
     * Sends the edited activity with PUT to /v2/artperformance/<id>. checkData returns true on
     * invalid input, so this returns early before anything is sent.
     */
    private void putActData() {
        if (checkData()) return;
        JSONObject object2Put = new JSONObject();
        try {
            object2Put.put("title", actTitleTv.getText().toString().trim());
            // The type comes from the user's teaching map, not from the stored activity, giving
            // "mu" or "ar".
            object2Put.put("type", model.getTeaching().containsKey("mu") ? "mu" : "ar");
            object2Put.put("where", addressEt.getText().toString().trim());
            // Times go out as epoch-millisecond strings from getTime.
            object2Put.put("begin_time", getTime(startTimeTv.getText().toString().toString()));
            object2Put.put("end_time", getTime(endTimeTv.getText().toString().toString()));
            object2Put.put("detail", actDetailsEt.getText().toString().trim());
            // getAllStudents returns null only when stringListMap is null, so without a picker
            // result the "members" key is left out. When present, its value is a JSON string
            // holding the array, not a nested array.
            if (getAllStudents() != null) {
                object2Put.put("members", JSON.toJSONString(getAllStudents()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ENet.put(Constants.URL("/v2/artperformance/") + artListModel.get_id(), object2Put, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Only HTTP 200 counts as success: Integer 1 goes out on EventBus, the screen
                    // closes and a toast shows. A 400 shows the server's "msg"; other codes do
                    // nothing.
                    if (200 == response.code()) {
                        EventBus.getDefault().post(new Integer(1));
                        finish();
                        showToast(getString(R.string.literature_published_edit_successfully));
                    } else if (400 == response.code()) {
                        JSONObject jsonobject = new JSONObject(response.body());
                        showToast(jsonobject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /**
     * Same body as putActData but POSTed to the collection URL; used in create mode through
     * onNewRightTitle.
     */
    private void postActData() {
        if (checkData()) return;
        JSONObject object2Post = new JSONObject();
        try {
            object2Post.put("title", actTitleTv.getText().toString().trim());
            object2Post.put("type", model.getTeaching().containsKey("mu")?"mu":"ar");
            object2Post.put("where", addressEt.getText().toString().trim());
            object2Post.put("begin_time", getTime(startTimeTv.getText().toString().toString()));
            object2Post.put("end_time", getTime(endTimeTv.getText().toString().toString()));
            object2Post.put("detail", actDetailsEt.getText().toString().trim());
            if (getAllStudents() != null) {
                object2Post.put("members", JSON.toJSONString(getAllStudents()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No id is appended here, because this request creates the record.
        ENet.post(Constants.URL("/v2/artperformance"), object2Post, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (200 == response.code()) {
                        EventBus.getDefault().post(new Integer(1));
                        finish();
                        MyToastUtil.showToast(getString(R.string.literature_success));
                    } else if (400 == response.code()) {
                        JSONObject jsonobject = new JSONObject(response.body());
                        showToast(jsonobject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /**
     * Returns true when the form is invalid, after a toast for the first failing check in this
     * order: title, address, start, end, details.
     */
    private boolean checkData() {
        if (actTitleTv.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.literature_title_toast));
            return true;
        }
        if (addressEt.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.literature_address_toast));
            return true;
        }
        if (startTimeTv.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.literature_start_time_toast));
            return true;
        }
        if (endTimeTv.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.literature_end_time_toast));
            return true;
        }
        if (actDetailsEt.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.literature_detail_toast));
            return true;
        }
        // Relies on both time texts matching the pattern getTime parses, which the time picker and
        // initEditData both produce.
        long startMillis = Long.parseLong(getTime(startTimeTv.getText().toString()));
        long endMillis = Long.parseLong(getTime(endTimeTv.getText().toString()));
        // The end must be strictly after the start, so equal start and end times are rejected too.
        if (endMillis <= startMillis) {
            showToast(getString(R.string.literature_time_edit_toast));
            return true;
        }
        return false;
    }


    /**
     * Two-step picker: the date dialog opens on today, and its result is handed with the tapped
     * row to the time dialog in selectEndTime.
     */
    private void selectData(final View view) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        // Picker months are zero-based, so monthOfYear 0 becomes "1月"; no padding,
                        // matching the M and d fields of the parse pattern.
                        String time = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
                        selectEndTime(time, view);
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // The calendar's fields were already read for the initial date, so it is reused here and
        // set to epoch 0 as the earliest selectable date.
        long time1 = Long.parseLong("0");
        calendar.setTimeInMillis(time1);
        datePickerDialog.setMinDate(calendar);
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Parses a "yyyy年M月d日 HH:mm" text in the device's default time zone and returns its epoch
     * milliseconds as a string. It returns null when the text does not match.
     */
    public static String getTime(String time) {
        String ts = null;
        SimpleDateFormat formater = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        Date parse;
        try {
            parse = formater.parse(time);
            ts = String.valueOf(parse.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Writes the picked time into the tapped row's child at index 1, so both time rows must keep
     * their time TextView in that position.
     */
    private void selectEndTime(final String date, View view) {
        final TextView timeTv = (TextView) ((ViewGroup) view).getChildAt(1);
        final Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                // A 24-hour pick of 9:05 gives "<date> 09:05", which matches the HH:mm part that
                // getTime expects.
                timeTv.setText(date + " " + initDate(hourOfDay) + ":" + initDate(minute));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

        timePickerDialog.show(getFragmentManager(), "Timepickerdialog");
    }

    /**
     * Zero-pads values below 10, so 7 gives "07" and 12 gives "12".
     */
    public String initDate(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return i + "";
        }
    }

    /**
     * Flattens every class list in stringListMap, keeps the students whose isSelect() is false,
     * and maps each one to an ActStudent. Its klass, grade and name are copied, and its id becomes
     * sId.
     */
    private List<ActStudent> getAllStudents() {
        members = new ArrayList<>();
        List<ActStudent> allSelectStudent = new ArrayList<>();
        // members has already been reset, so a null map returns null rather than an empty list,
        // and callers use that to leave "members" out.
        if (stringListMap == null) return null;
        for (List<Student> listStudent : stringListMap.values()) {
            for (int i = 0; i < listStudent.size(); i++) {
                if (!listStudent.get(i).isSelect()) {
                    Student student = listStudent.get(i);
                    members.add(student);
                }
            }
        }
        for (int i = 0; i < members.size(); i++) {
            ActStudent student = new ActStudent();
            student.setKlass(members.get(i).getKlass());
            student.setGrade(members.get(i).getGrade());
            student.setName(members.get(i).getName());
            student.setsId(members.get(i).getId());
            allSelectStudent.add(student);
        }
        return allSelectStudent;
    }

    /**
     * Adds the model's existing class groups to stringListMap under any "grade_klass" key the
     * picker did not return, then redraws the edit-form class rows and the total. stringListMap
     * must be non-null here, which onActivityResult sets up just before calling this.
     */
    private void initClassList() {
        if (artListModel != null && artListModel.getMembers() != null && artListModel.getMembers().size() != 0) {
            for (int i = 0; i < artListModel.getMembers().size(); i++) {
                String s = artListModel.getMembers().get(i).getGrade() + "_" + artListModel.getMembers().get(i).getKlass();
                if (!stringListMap.containsKey(s)) {
                    List<Student> students = new ArrayList<>();
                    for (int j = 0; j < artListModel.getMembers().get(i).getMembers().size(); j++) {
                        ArtListModel.MembersBeanX.MembersBean membersBeanX = artListModel.getMembers().get(i).getMembers().get(j);
                        // Students rebuilt from the model get 0 and nulls for the fields the
                        // model's member entries do not carry.
                        Student student = new Student(membersBeanX.getSId(), membersBeanX.getName(), 0, null, null, membersBeanX.getGrade(), membersBeanX.getKlass(), null);
                        students.add(student);
                    }
                    stringListMap.put(s, students);
                }
            }
        }
        int allStudentSize = 0;
        // Rows are rebuilt from scratch in the map's key iteration order.
        Iterator<String> iterator = stringListMap.keySet().iterator();
        addViewLl.removeAllViews();
        while (iterator.hasNext()) {
            String next = iterator.next();
            // The key is split back into grade (index 0) and klass (index 1), and both are parsed
            // as ints, so keys must stay in the form digits_digits.
            final String[] split = next.split("_");
            List<Student> studentList = stringListMap.get(next);
            View inflate = LayoutInflater.from(this).inflate(R.layout.itme_add_student, null);
            TextView gradeTv = (TextView) inflate.findViewById(R.id.grade_tv);
            TextView studentCountTv = (TextView) inflate.findViewById(R.id.student_count_tv);
            String klass = CommonUtils.filterKlassName(Integer.parseInt(split[0]), Integer.parseInt(split[1]), split[1] + "班");
            String mgradeKlass = Constants.GRADES_ARRAY[Integer.parseInt(split[0]) - 1] + klass;
            gradeTv.setText(mgradeKlass);
            int studentNum = 0;
            for (int i = 0; i < studentList.size(); i++) {
                if (!studentList.get(i).isSelect()) {
                    studentNum++;
                }
            }
            // Unlike the rows built by addView, these rows open ClassStudentActivity directly,
            // with no report-submission check.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(CreateLiteratureActActivity.this, ClassStudentActivity.class).putExtra("artListModel", artListModel).putExtra("studentMap", (Serializable) stringListMap).putExtra("klass", String.valueOf(split[1])).putExtra("grade", String.valueOf(split[0])), ADD_STUDENT_REQUEST_CODE);
                }
            });
            studentCountTv.setText(studentNum + "人");
            allStudentSize += studentNum;
            // A class with no counted students adds 0 to the total and gets no row.
            if (studentNum == 0) {
                continue;
            }
            addViewLl.addView(inflate);
        }
        // The new total feeds allNubTv in onActivityResult and the next AddStudentActivity launch.
        selectCount = allStudentSize;
    }

    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        // The listener is attached after the popup is shown; its onEdit and onDelete callbacks
        // land in this activity.
        EditMenuPopup editMenuPopup = new EditMenuPopup(this);
        editMenuPopup.showPopupWindow();
        editMenuPopup.setOnSelectPhotoMenuClickListener(this);
    }

    /**
     * Switches from detail to the edit form and swaps the toolbar's left icon for a Cancel text
     * that onLeftTextClick handles, then fills the form.
     */
    @Override
    public void onEdit() {
        editPush.setVisibility(View.GONE);
        releaseEditTv.setVisibility(View.VISIBLE);
        actDetailsSv.setVisibility(View.GONE);
        actReleaseSv.setVisibility(View.VISIBLE);
        getRightIcon().setVisibility(View.GONE);
        setLeftText(getString(R.string.cancel), 0);
        getLeftIcon().setVisibility(View.GONE);
        releaseEditTv.setVisibility(View.VISIBLE);
        initEditData();

    }

    /**
     * Fills the form from the stored activity. Times are written in the same pattern getTime
     * parses, so untouched fields pass checkData and submit unchanged.
     */
    private void initEditData() {
        if (artListModel == null) return;
        actTitleTv.setText(artListModel.getTitle());
        tecNameTv.setText(model.getName());
        artNameTv.setText(getString((artListModel.getType().equals("mu") ? R.string.music : R.string.art)));
        addressEt.setText(artListModel.getWhere());
        startTimeTv.setText(TimeUtils.millis2String(artListModel.getBegin_time(), new SimpleDateFormat("yyyy年M月d日 HH:mm")));
        endTimeTv.setText(TimeUtils.millis2String(artListModel.getEnd_time(), new SimpleDateFormat("yyyy年M月d日 HH:mm")));
        actDetailsEt.setText(artListModel.getDetail());
        // Since the release ScrollView is visible by now, taps on these rows take addView's edit
        // path with the report-submission check.
        addView(addViewLl);


    }

    /**
     * The confirmation dialog is kept in the field so both listeners can dismiss it; Delete starts
     * the request before dismissing.
     */
    @Override
    public void onDelete() {
        dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.sure_delete));
        dialog.setYesOnclickListener(getString(R.string.delete), new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                delete();
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends a DELETE for this activity. HTTP 200 is a success unless the body's own code is 400,
     * in which case its "msg" is shown.
     */
    private void delete() {
        ENet.delete(Constants.URL("/v2/artperformance/") + artListModel.get_id(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (200 == response.code()) {
                        JSONObject json = new JSONObject(response.body());
                        if (json.optInt("code") == 400) {
                            if (json.optString("msg") != null) {
                                showToast(json.optString("msg"));
                                return;
                            }
                            showToast("删除失败");
                        } else {
                            EventBus.getDefault().post(new Integer(1));
                            showToast(getString(R.string.delete_success));
                            finish();
                        }
                    } else if (400 == response.code()) {
                        JSONObject json = new JSONObject(response.body());
                        int errorCode = json.getInt("error_code");
                        if (300007 == errorCode) {
                            showToast(getString(R.string.enter_verification_code_wrong));
                        }
                    }
                } catch (Exception e) {
                    // Bodies that are not JSON or lack error_code end up here and are only logged.
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /**
     * Cancel goes back to the detail layout and restores the toolbar icons. Form texts and
     * stringListMap are kept; re-entering edit refills the texts from the model but leaves the map
     * as it was.
     */
    @Override
    public void onLeftTextClick() {
        super.onLeftTextClick();
        actDetailsSv.setVisibility(View.VISIBLE);
        actReleaseSv.setVisibility(View.GONE);
        editPush.setVisibility(View.VISIBLE);
        releaseEditTv.setVisibility(View.GONE);
        getRightIcon().setVisibility(View.VISIBLE);
        getLeftText().setVisibility(View.GONE);
        getLeftIcon().setVisibility(View.VISIBLE);
    }

    /**
     * Both picker launches share this path; a RESULT_OK result replaces stringListMap with the
     * returned map, then rows and total are redrawn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_STUDENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            stringListMap = (Map<String, List<Student>>) data.getSerializableExtra("studentMap");
            initClassList();
            allNubTv.setText(selectCount + getString(R.string.pepole));
        }
    }

    /**
     * An ArtListModel posted on EventBus refreshes only the asset list. The parameter shadows the
     * field, so the stored activity and other views stay as they were.
     */
    @Subscribe
    public void onEvent(ArtListModel artListModel) {
        // The adapter exists only after the detail branch of initData has run.
        if (artListAdapter != null) {
            artListAdapter.setNewData(artListModel.getAssets());
        }
    }

    @Override
    public void onNewRightTitle() {
        super.onNewRightTitle();
        // The double-click guard keeps fast repeated taps from sending the create POST more than
        // once.
        if (ClickUtil.isFastDoubleClick()) return;
        postActData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each ENet call in this class passes the activity as its last argument, and requests
        // registered under it are cancelled here; the EventBus registration from initBindView is
        // then removed.
        ENet.cancelRequest(this);
        EventBus.getDefault().unregister(this);
    }
}
