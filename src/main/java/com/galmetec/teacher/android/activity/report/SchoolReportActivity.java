/*
 * Shows a teacher's report-card summary for one class. It fetches the transcript for the selected
 * grade and class, fetches the indicator settings, uses those settings to decide which report
 * sections are visible, and opens a detail screen when a section label is tapped. initBindView
 * runs initView (picks the first sorted class), then getAllData (transcript request), then
 * getIndicatorsData (settings request), and both requests answer asynchronously. The transcript
 * body lands in data and in SPUtils, while the settings become plModel, isPs and isSkill. toDetail
 * does nothing until the settings request has succeeded, and choosing another class from the
 * right-hand popup re-runs only getAllData.
 */
package com.galmetec.teacher.android.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.KlassBody;
import com.galmetec.teacher.android.model.PLModel;
import com.galmetec.teacher.android.model.ScoreDetailsModel;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.report.ReportDataUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import butterknife.BindView;

public class SchoolReportActivity extends BaseActivity {
    @BindView(R.id.school_report_term)
    TextView schoolReportTerm;
    @BindView(R.id.school_report_subject)
    TextView schoolReportSubject;

    @BindView(R.id.school_report_procedural_tv)
    TextView schoolReportProceduralTv;
    @BindView(R.id.school_report_lesson_study_tv)
    TextView schoolReportLessonStudyTv;
    @BindView(R.id.school_report_exam_tv)
    TextView schoolReportExamTv;
    @BindView(R.id.school_report_activity_tv)
    TextView schoolReportActivityTv;
    @BindView(R.id.school_report_external_study_tv)
    TextView schoolReportExternalStudyTv;

    @BindView(R.id.procedural_view)
    View proceduralView;
    @BindView(R.id.lesson_study_view)
    View lessonStudyView;
    @BindView(R.id.report_exam_view)
    View reportExamView;
    @BindView(R.id.activity_view)
    View activityView;

    /**
     * Display settings for the current subject, parsed from the indicators response; stays null
     * until that request succeeds, and toDetail returns early while it is null.
     */
    PLModel plModel;
    /**
     * Grades and classes the teacher can pick, sorted so index 0 is the default selection and
     * popup positions map straight into this list.
     */
    List<KlassBody> teachClass;
    private String grade;
    private String kClass;
    /**
     * Popup position of the most recently chosen class, updated on each pick.
     */
    private int select = 0;

    /**
     * Raw transcript response body for the selected class, forwarded to every detail screen as the
     * dataStr extra.
     */
    private String data;
    private String t0;
    private String t1;

    /**
     * Id of the section label currently highlighted; setBg resets this view to white background
     * and black text before highlighting the next one, and it starts at the procedural label.
     */
    private int oldId = R.id.school_report_procedural_tv;
    /**
     * Set when the course list contains testing or the technic list is non-empty; controls whether
     * the exam section is shown.
     */
    private boolean isPs=false;
    /**
     * Set only when technic is non-empty; passed to the exam detail screen and persisted before
     * every navigation.
     */
    private boolean isSkill=false;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // Order matters: initView picks grade and kClass before getAllData reads them for the
        // transcript request.
        initView();
        initData();
        getIndicatorsData();
    }

    private void initView() {
        teachClass = HttpUtils.getGradesAndKlass();
        Collections.sort(teachClass);

        setTitle(R.string.school_report);
        schoolReportSubject.setText(StringUtils.equals("mu", HttpUtils.getSubject())
                ? getString(R.string.music) : getString(R.string.art));
        getLeftIcon().setVisibility(View.VISIBLE);

        // A default class is chosen and the class selector shown only when at least one class
        // exists; otherwise grade and kClass stay null.
        if (teachClass != null && teachClass.size() > 0) {
            grade = teachClass.get(0).getGrade();
            kClass = String.valueOf(teachClass.get(0).getKlass());
            getRightText().setText(teachClass.get(0).getGrade() +
                    getString(R.string.grade) + teachClass.get(0).getKlass() + getString(R.string.classes));
            getRightText().setTextSize(14);
            setRightIcon(R.drawable.select_grade);
            getRightText().setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        getAllData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_school_report;
    }

    @Override
    public void onRightTextClick() {
        selectGrade();
    }

    @Override
    public void onRightIconClick() {
        selectGrade();
    }

    /**
     * Builds a popup list of classes anchored at the right icon; picking an entry updates grade,
     * kClass and the header text, then reloads the transcript. The settings request is not
     * repeated, so section visibility stays as it was.
     */
    private void selectGrade() {
        if (teachClass == null) {
            teachClass = new ArrayList<>();
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_select_grade, null);
        ListView listView = contentView.findViewById(R.id.popupwindow_select_grade_lv);
        listView.setAdapter(new CommonAdapter<KlassBody>(this, R.layout.item_popupwindow_select_grade, teachClass) {
            @Override
            protected void convert(ViewHolder holder, KlassBody s, int position) {
                // Grade strings are 1-based: grade "3" reads Constants.GRADES_ARRAY[2], followed
                // by the class number and the class suffix.
                holder.setText(R.id.popupwindow_select_tv, Constants.GRADES_ARRAY[Integer.valueOf(s.getGrade()) - 1] + s.getKlass() + getString(R.string.classes));
            }
        });

        // The popup is a quarter of the screen wide and shifted left by that same width, so on a
        // 1080 px screen it is 270 px wide and its left edge sits 270 px left of the icon's left
        // edge; the y offset adds the status bar height.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView).size(ScreenUtils.getScreenWidth() / 4, ViewGroup.LayoutParams.WRAP_CONTENT).create()
                .showAsDropDown(getRightIcon(), 0 - ScreenUtils.getScreenWidth() / 4, getStatusBarHeight(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is attached after the popup is built because it must dismiss that
                // popWindow instance.
                popWindow.dissmiss();
                select = position;
                grade = teachClass.get(position).getGrade();
                kClass = String.valueOf(teachClass.get(position).getKlass());
                getRightText().setText(teachClass.get(position).getGrade() +
                        getString(R.string.grade) + teachClass.get(position).getKlass() + getString(R.string.classes));
                getAllData();
            }
        });
    }

    /**
     * Shared click handler for the five section labels: stores the settings and skill flag in
     * SPUtils, puts the transcript and settings in the intent, highlights the tapped label and
     * starts the matching detail activity.
     */
    public void toDetail(View view) {
        Intent toWhere = new Intent();
        toWhere.putExtra("dataStr", data);
        // Without settings no screen is opened and the highlight does not move.
        if (plModel == null) return;
        String p = JSON.toJSONString(plModel);
        SPUtils.getInstance().put("plModel", p);
        SPUtils.getInstance().put("isSkill",isSkill);
        toWhere.putExtra("plModel", plModel);
        switch (view.getId()) {
            case R.id.school_report_procedural_tv:
                toWhere.setClass(this, ProcessExamTotalActivity.class);
                setBg(view);
                break;
            case R.id.school_report_lesson_study_tv:
                toWhere.setClass(this, CourseStudyActivity.class);
                setBg(view);
                break;
            case R.id.school_report_exam_tv:
                // Only the exam screen also receives isSkill as an intent extra.
                toWhere.putExtra("isSkill", isSkill);
                toWhere.setClass(this, ProceduralExamActivity.class);
                setBg(view);
                break;
            case R.id.school_report_activity_tv:
                toWhere.setClass(this, OutSchoolActivity.class);
                setBg(view);
                break;
            case R.id.school_report_external_study_tv:
                toWhere.setClass(this, OutSchoolStudyActivity.class);
                setBg(view);
                break;
        }
        startActivity(toWhere);
    }

    /**
     * Moves the highlight: the previous label gets a white background and black text, the tapped
     * one gets main_color text and the selected background, and its id is remembered for the next
     * call.
     */
    private void setBg(View view) {
        if (oldId != -1) {
            findViewById(oldId).setBackgroundResource(R.color.white);
            ((TextView) findViewById(oldId)).setTextColor(getResources().getColor(R.color.black));
        }
        ((TextView) view).setTextColor(getResources().getColor(R.color.main_color));
        view.setBackgroundResource(R.drawable.cj_bg_select);
        oldId = view.getId();
    }

    /**
     * 获取当前班级的成绩单数据
     */
    private void getAllData() {
        Map<String, String> params = new HashMap<>();
        params.put("t0", t0);
        params.put("t1", t1);
        params.put("klass", kClass);
        params.put("grade", grade);
        params.put("subject", HttpUtils.getSubject());
        params.put("aId", HttpUtils.getAId());
        params.put("applimit", "1000");
        // The selected class and grade, and later the response body, are also persisted in SPUtils
        // under report-prefixed keys, alongside the dataStr intent extra.
        SPUtils.getInstance().put("reportKlass", kClass);
        SPUtils.getInstance().put("reportGrade", grade);
        ENet.get(Constants.URL("/v2/students/transcript"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only a 200 with a non-empty body replaces data; otherwise data keeps the
                // previously loaded transcript.
                if (response.code() == 200 && !StringUtils.isEmpty(response.body())) {
                    data = response.body();
                    SPUtils.getInstance().put("reportData", response.body());
                    setGrade();
                }
            }
        }, this);
    }

    /**
     * Fills the term label from the grade and term numbers that ReportDataUtils extracts from the
     * transcript JSON; if either key is missing the label keeps its current text, and parse errors
     * are only printed.
     */
    private void setGrade() {
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                Map<String, Integer> map = ReportDataUtils.getGradeAndTerm(jsonObject);
                if (map.containsKey("grade") && map.containsKey("term")) {
                    schoolReportTerm.setText(ReportDataUtils.getGradeAndTerm(map.get("grade"), map.get("term"), this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches indicator settings for ac1 and ac2 and keeps the p_mode of the first entry that
     * matches the current subject.
     */
    private void getIndicatorsData() {
        Map<String, String> params = new HashMap();
        params.put("ac1", String.valueOf(HttpUtils.getAc1()));
        params.put("ac2", String.valueOf(HttpUtils.getAc2()));
        ENet.get(Constants.URL("/v2/indicators"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (response.code() == 200 && response.body() != null) {
                        // An empty array leaves plModel and the section visibility untouched.
                        List<ScoreDetailsModel> scoreDetailsModels = JSON.parseArray(response.body(), ScoreDetailsModel.class);
                        if (scoreDetailsModels.size() > 0) {

                            ScoreDetailsModel.SettingBean setting = scoreDetailsModels.get(0).getSetting();
                            String stuSubject = HttpUtils.getSubject();
                            // Subject mu or ar uses its own block when that block is present; any
                            // other case, including a missing mu or ar block, falls back to the co
                            // block.
                            if (setting.getMu() != null && stuSubject.equals("mu")) {
                                // Converts the p_mode object into a PLModel by a JSON round trip.
                                String s = JSON.toJSONString(setting.getMu().getP_mode());
                                plModel = JSON.parseObject(s, PLModel.class);
                            } else if(setting.getAr() != null && stuSubject.equals("ar")){
                                String s = JSON.toJSONString(setting.getAr().getP_mode());
                                plModel = JSON.parseObject(s, PLModel.class);
                            }else{
                                String s = JSON.toJSONString(setting.getCo().getP_mode());
                                plModel = JSON.parseObject(s, PLModel.class);
                            }
                            initData(plModel);
                        }
                    }else{
                        // A non-200 status or a null body shows a toast; any exception, such as a
                        // parse failure or a null setting block, is only logged.
                        showToast("无配置项");
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        }, this);
    }

    /**
     * Turns the settings lists into section visibility: lesson study needs checkin, work, prepare
     * or review in course; the exam section needs testing in course or any technic entry;
     * activities need a non-empty moment; external study needs a non-empty hobby. The procedural
     * section is never hidden here.
     */
    private void initData(PLModel plModel) {

        List<String> course = plModel.getCourse();
        List<String> moment = plModel.getMoment();
        List<String> hobby = plModel.getHobby();
        List<String> technic = plModel.getTechnic();
        if(course != null){
            if (course.contains("checkin") || course.contains("work") || course.contains("prepare") || course.contains("review")){
                schoolReportLessonStudyTv.setVisibility(View.VISIBLE);
                lessonStudyView.setVisibility(View.VISIBLE);
            }else{
                schoolReportLessonStudyTv.setVisibility(View.GONE);
                lessonStudyView.setVisibility(View.GONE);
            }
            if(course.contains("testing")){
                // isPs and isSkill are only ever set to true in this method, never back to false.
                isPs = true;
            }
        }else{
            schoolReportLessonStudyTv.setVisibility(View.GONE);
            lessonStudyView.setVisibility(View.GONE);
        }
        if(technic != null && technic.size()>0){
            isPs = true;
            isSkill = true;
        }
        if(isPs){
            schoolReportExamTv.setVisibility(View.VISIBLE);
            reportExamView.setVisibility(View.VISIBLE);
        }else{
            schoolReportExamTv.setVisibility(View.GONE);
            reportExamView.setVisibility(View.GONE);
        }
        if(moment != null && moment.size()>0){
            schoolReportActivityTv.setVisibility(View.VISIBLE);
            activityView.setVisibility(View.VISIBLE);
        }else{
            schoolReportActivityTv.setVisibility(View.GONE);
            activityView.setVisibility(View.GONE);
        }
        if(hobby != null && hobby.size()>0){
            // External study has no divider view to toggle, unlike the other sections.
            schoolReportExternalStudyTv.setVisibility(View.VISIBLE);
        }else{
            schoolReportExternalStudyTv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests that were issued with this activity passed to ENet.
        ENet.cancelRequest(this);
    }
}
