/*
 * Shows one student's transcript for the current subject and a chosen grade and term, and lets the
 * teacher set that student's final score. initBindView starts two requests: one for the skill
 * indicator settings (stored in objSkillSet) and one for the transcript (stored in model). Once
 * the transcript arrives, initView renders the page from the detail entry that matches grade, term
 * and subject, and shows or hides sections based on the PLModel saved in preferences. Picking
 * another grade and term from the right-text dropdown re-renders from the cached model. Confirming
 * a score in the animated panel sends it to the server, clears model and fetches the transcript
 * again.
 */
package com.galmetec.teacher.android.activity.report;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.camera.cameralibrary.util.ScreenUtils;
import com.galmetec.teacher.android.adapter.report.ExamAdaper;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.PLModel;
import com.galmetec.teacher.android.model.SchoolReport.PersonalAchievementModel;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.ViewUtil;
import com.galmetec.teacher.android.utils.report.ReportDataUtils;
import com.galmetec.teacher.android.view.MyGridView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

public class PersonalAchievementActivity extends BaseActivity {

    @BindView(R.id.testing_ll)
    LinearLayout testingLl;
    @BindView(R.id.personal_achievement_markIv)
    ImageView personalAchievementMarkIv;
    @BindView(R.id.person_achievement_topLl)
    LinearLayout personalAchievementTopLl;
    @BindView(R.id.popupwindow_close_iv)
    ImageView popupwindowCloseIv;
    @BindView(R.id.popupwindow_score_et)
    EditText popupwindowScoreEt;
    @BindView(R.id.popupwindow_confirm_bt)
    Button popupwindowConfirmBt;
    @BindView(R.id.personal_achievement_markRl)
    RelativeLayout personalAchievementMarkRl;
    @BindView(R.id.work_tv)
    LinearLayout workTv;
    @BindView(R.id.personal_achievement_attendance_count_tv)
    TextView personalAchievementAttendanceCountTv;
    @BindView(R.id.personal_achievement_attendance_rate_tv)
    TextView personalAchievementAttendanceRateTv;
    @BindView(R.id.personal_achievement_work_submit_count_tv)
    TextView personalAchievementWorkSubmitCountTv;
    @BindView(R.id.personal_achievement_work_submit_rate_tv)
    TextView personalAchievementWorkSubmitRateTv;
    @BindView(R.id.personal_achievement_work_correct_rate_tv)
    TextView personalAchievementWorkCorrectRateTv;
    @BindView(R.id.personal_achievement_prepare_count_tv)
    TextView personalAchievementPrepareCountTv;
    @BindView(R.id.prepare_tv)
    LinearLayout prepareTv;
    @BindView(R.id.personal_achievement_prepare_rate_tv)
    TextView personalAchievementPrepareRateTv;
    @BindView(R.id.personal_achievement_review_count_tv)
    TextView personalAchievementReviewCountTv;
    @BindView(R.id.review_ll)
    LinearLayout reviewLl;
    @BindView(R.id.personal_achievement_review_rate_tv)
    TextView personalAchievementReviewRateTv;
    @BindView(R.id.personal_achievement_head_iv)
    ImageView personalAchievementHeadIv;
    @BindView(R.id.personal_achievement_name_tv)
    TextView personalAchievementNameTv;
    @BindView(R.id.personal_achievement_class_tv)
    TextView personalAchievementClassTv;
    @BindView(R.id.personal_achievement_subject_iv)
    ImageView personalAchievementSubjectIv;
    @BindView(R.id.personal_achievement_termTv)
    TextView personalAchievementTermTv;
    @BindView(R.id.personal_achievement_scorePg)
    ProgressBar personalAchievementScorePg;
    @BindView(R.id.personal_achievement_scoreTv)
    TextView personalAchievementScoreTv;
    @BindView(R.id.personal_achievement_totalTv)
    TextView personalAchievementTotalTv;
    @BindView(R.id.personal_achievement_fen1Tv)
    TextView personalAchievementFen1Tv;
    @BindView(R.id.course_study_ll)
    LinearLayout courseStudyLl;
    @BindView(R.id.personal_achievement_commonExam_GV)
    MyGridView personalAchievementCommonExamGv;
    @BindView(R.id.personal_achievement_no_commonExam_tv)
    TextView personalAchievementNoCommonExamTv;
    @BindView(R.id.personal_achievement_fen2Tv)
    TextView personalAchievementFen2Tv;
    @BindView(R.id.personal_achievement_uniformExam_GV)
    MyGridView personalAchievementUniformExamGv;
    @BindView(R.id.personal_achievement_no_uniformExam_tv)
    TextView personalAchievementNoUniformExamTv;
    @BindView(R.id.personal_achievement_skill_scoreTv)
    TextView personalAchievementSkillScoreTv;
    @BindView(R.id.personal_achievement_no_skillTv)
    TextView personalAchievementNoSkillTv;
    @BindView(R.id.personal_achievement_fenSkill_tv)
    TextView personalAchievementFenSkillTv;
    @BindView(R.id.personal_achievement_skillRl)
    RelativeLayout personalAchievementSkillRl;
    @BindView(R.id.testing_all)
    LinearLayout testingAll;
    @BindView(R.id.work_line)
    View workLine;
    @BindView(R.id.prepare_line)
    View prepareLine;
    @BindView(R.id.review_line)
    View reviewLine;
    @BindView(R.id.attendance_ll)
    LinearLayout attendanceLl;
    @BindView(R.id.attendance_line)
    View attendanceLine;
    @BindView(R.id.moment_line)
    View momentLine;
    @BindView(R.id.activitys_all)
    LinearLayout activitysAll;


    /**
     * Transcript returned by /v2/students/transcript; null makes initData fetch it again,
     * otherwise initData only re-renders from it.
     */
    private PersonalAchievementModel model;

    /**
     * Student id taken from the "sId" intent extra; sent as a query parameter and appended to the
     * PUT path in mark.
     */
    private String sId;
    private int select = 0;
    @BindView(R.id.popupwindow_titleTv)
    TextView popupwindowTitleTv;
    @BindView(R.id.popupwindow_scoreTv)
    TextView popupwindowScoreTv;


    @BindView(R.id.personal_achievement_fen_tv)
    TextView personalAchievementFenTv;
    @BindView(R.id.personal_achievement_fen4Tv)
    TextView personalAchievementFen4Tv;
    @BindView(R.id.mainviewSc)
    ScrollView mainViewSc;
    @BindView(R.id.personal_achievement_help)
    ImageView personalAchievementHelp;
    @BindView(R.id.proposal_score)
    TextView proposalScore;
    @BindView(R.id.team_rel)
    RelativeLayout teamRel;
    @BindView(R.id.moment_rel)
    RelativeLayout momentRel;
    @BindView(R.id.art_count_tv)
    TextView personalAchievementArtAttendCountTv;
    @BindView(R.id.association_count_tv)
    TextView personalAchievementAssociationAttendCountTv;
    @BindView(R.id.team_count_tv)
    TextView personalAchievementOutSchoolAttendCountTv;
    @BindView(R.id.team_line)
    View teamLine;
    @BindView(R.id.outSchool_ll)
    LinearLayout outSchoolLl;

    /**
     * Course section keys from plModel, such as "work", "prepare", "review", "checkin" and
     * "testing"; null when the saved model has no course list.
     */
    private List<String> strCourse;
    private PLModel plModel;
    /**
     * Grade and term picked on the first transcript load; selectGrade compares the selection
     * against them to decide whether the mark icon is shown.
     */
    private int currentGrade = 0;
    private int currentTerm = -1;
    /**
     * Grade and term currently displayed; 0 and -1 mean not chosen yet, which makes initData read
     * the grade from preferences and take the term from the first detail entry.
     */
    private int grade = 0;
    private int term = -1;
    /**
     * Entry of model.getDetail() matching grade, term and subject; reset to null on each initView,
     * so a term with no entry renders the no-data state.
     */
    private PersonalAchievementModel.DetailBean detailBean;
    /**
     * True while the score panel is open; flipped by each call to showSetScore and hideSetScore,
     * and checked by showPopupWindow so the panel is not opened twice.
     */
    private boolean isShow = false;
    /**
     * The "skill" object of the first indicator entry, keyed by subject; initView shows the skill
     * row when that subject has a non-empty "selfDefinecfg" array.
     */
    private JSONObject objSkillSet;
    /**
     * Kept so that reopening the panel removes the previous watcher before adding a new one, which
     * stops several watchers stacking on the score field.
     */
    private TextWatcher scoreWatcher;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // Both methods start network requests; objSkillSet is filled by the first, so initView
        // sees it only if that response has been handled before the transcript one.
        initSetting();
        initData();
    }

    /**
     * 获取技能点设置
     */
    private void initSetting() {
        // The stored user info is parsed as JSON; if parsing fails, objuserInfo stays null and the
        // indicator request is skipped.
        String strUserInfo = SPUtils.getInstance().getString("user_info");
        JSONObject objuserInfo = null;
        try {
            objuserInfo = new JSONObject(strUserInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> parmas = new HashMap<>();
        if (objuserInfo != null) {
            parmas.put("ac1", objuserInfo.optString("ac1"));
            parmas.put("ac2", objuserInfo.optString("ac2"));
            ENet.get(Constants.URL("/v2/indicators"), parmas, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (response.code() == 200) {
                        try {
                            JSONArray arrList = new JSONArray(response.body());
                            // Only the first element of the returned array is used; an empty array
                            // leaves objSkillSet unchanged.
                            if (arrList != null && arrList.length() > 0) {
                                JSONObject obj = arrList.optJSONObject(0);
                                objSkillSet = obj.optJSONObject("skill");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);

                }
            }, this);
        }
    }

    /**
     * Fills every view from model for the current grade and term. Callers must have set model and
     * a grade of 1 or more first, because the class label indexes GRADES_ARRAY with grade - 1 (for
     * example, grade 3 reads index 2). It ends by calling initCourese, which loads plModel, before
     * initTesting, initMoment and initHobby, all of which read it.
     */
    private void initView() {
        // On tablets the score panel gets a fixed 300x175 dp size and a taller confirm button.
        if (ViewUtil.isPad()) {
            personalAchievementMarkRl.setLayoutParams(new RelativeLayout.LayoutParams(SizeUtils.dp2px(300), SizeUtils.dp2px(175)));
            popupwindowConfirmBt.setHeight(SizeUtils.dp2px(60));
        }
        detailBean = null;
        GlideUtils.getInstance().load(this, model.getPortrait(), personalAchievementHeadIv, GlideOpitionUtils.getWrongCircleHeadOptions(this, model.getGender()));
        // A subject of "mu" selects the music icon; any other subject gets the art icon.
        if (StringUtils.equals(HttpUtils.getSubject(), "mu")) {
            personalAchievementSubjectIv.setImageDrawable(getResources().getDrawable(R.drawable.music));
        } else {
            personalAchievementSubjectIv.setImageDrawable(getResources().getDrawable(R.drawable.art));
        }
        personalAchievementNameTv.setText(model.getName());
        personalAchievementClassTv.setText(Constants.GRADES_ARRAY[grade - 1] + SPUtils.getInstance().getString("reportKlass") + getString(R.string.classes));
        personalAchievementTermTv.setText(ReportDataUtils.getGradeAndTerm(grade, term, this));
        setRightIcon(R.drawable.select_grade);
        getRightText().setText(ReportDataUtils.getGradeAndTerm(grade, term, this));
        getRightText().setVisibility(View.VISIBLE);
        setTitle(model.getName());
        if (model.getDetail() != null && model.getDetail().size() > 0) {
            // When several entries match grade, term and subject, the loop keeps the last one.
            for (PersonalAchievementModel.DetailBean detailBean : model.getDetail()) {
                if (detailBean.getGrade() == grade && detailBean.getTerm() == term && StringUtils.equals(detailBean.getSubject(), HttpUtils.getSubject())) {
                    this.detailBean = detailBean;
                }
            }
        }
        // Hidden by default and shown only when the subject's "selfDefinecfg" array has entries;
        // initTesting later sets this view again from the "isSkill" preference.
        personalAchievementSkillRl.setVisibility(View.GONE);
        if (objSkillSet != null) {
            JSONObject obj = objSkillSet.optJSONObject(HttpUtils.getSubject());
            if (obj != null) {
                JSONArray arrSelfDifine = obj.optJSONArray("selfDefinecfg");
                if (arrSelfDifine != null && arrSelfDifine.length() > 0) {
                    personalAchievementSkillRl.setVisibility(View.VISIBLE);
                }
            }
        }
        if (detailBean != null) {
            List<PersonalAchievementModel.DetailBean.FinalexamBean> skillExam = detailBean.getSkillexam();
            if (skillExam == null) {
                personalAchievementNoSkillTv.setVisibility(View.VISIBLE);
                personalAchievementFenSkillTv.setVisibility(View.GONE);
                personalAchievementSkillScoreTv.setVisibility(View.GONE);
            } else if (skillExam.size() > 0) {
                personalAchievementNoSkillTv.setVisibility(View.GONE);
                personalAchievementSkillScoreTv.setVisibility(View.VISIBLE);
                // A skill score string of "-1" is shown as "-" and its unit label is made
                // INVISIBLE, which keeps its space in the layout. The string must parse as a
                // double, otherwise Double.valueOf throws.
                personalAchievementSkillScoreTv.setText(Double.valueOf(skillExam.get(0).getScore()) == -1 ? "-" : skillExam.get(0).getScore());
                if (Double.valueOf(skillExam.get(0).getScore()) == -1) {
                    personalAchievementFenSkillTv.setVisibility(View.INVISIBLE);
                } else {
                    personalAchievementFenSkillTv.setVisibility(View.VISIBLE);
                }
            } else {
                personalAchievementNoSkillTv.setVisibility(View.VISIBLE);
                personalAchievementFenSkillTv.setVisibility(View.GONE);
                personalAchievementSkillScoreTv.setVisibility(View.GONE);
            }
            // The progress bar runs from 0 to 100, and the cast drops any fraction, so a final
            // score of 87.6 fills 87 while the text shows "87.6".
            personalAchievementScorePg.setMax(100);
            double score = Double.valueOf(detailBean.getFinalscore());
            personalAchievementScorePg.setProgress((int) score);
            personalAchievementScoreTv.setText(detailBean.getFinalscore() + "");
            setExam();
            setCourseStudy();
            setOutIsde();
            setRightIcon(R.drawable.select_grade);
        } else {
            // With no matching entry, the skill row, score, exam grids, course counts and activity
            // counts are all reset to empty or zero values. This clears anything left over from a
            // previously shown term.
            personalAchievementNoSkillTv.setVisibility(View.VISIBLE);
            personalAchievementFenSkillTv.setVisibility(View.GONE);
            personalAchievementSkillScoreTv.setVisibility(View.GONE);

            personalAchievementScorePg.setProgress(0);
            personalAchievementScoreTv.setText("0");
            setExam();
            setNoDataCourseStudy();
            setNoDataOutIsde();
        }


        // Gives focus to the top layout so that focus does not start in another focusable view,
        // such as the score field.
        personalAchievementTopLl.setFocusable(true);
        personalAchievementTopLl.setFocusableInTouchMode(true);
        personalAchievementTopLl.requestFocus();
        initCourese();
        initTesting();
        initMoment();
        initHobby();

    }

    /**
     * Shows the out-of-school block only when the saved model lists at least one hobby entry.
     */
    private void initHobby() {
        List<String> associationLists = null;
        associationLists = plModel.getHobby();
        if (associationLists != null && associationLists.size() > 0) {
            outSchoolLl.setVisibility(View.VISIBLE);
        } else {
            outSchoolLl.setVisibility(View.GONE);
        }
    }

    /**
     * A null moment list is treated as empty, which hides both rows. The outer activities block is
     * hidden only when both the "moments" and "teams" rows are gone.
     */
    private void initMoment() {
        List<String> strMoment = plModel.getMoment();
        if (strMoment == null) {
            strMoment = new ArrayList<>();
        }
        if (strMoment.contains("moments")) {
            momentRel.setVisibility(View.VISIBLE);
            momentLine.setVisibility(View.VISIBLE);
        } else {
            momentRel.setVisibility(View.GONE);
            momentLine.setVisibility(View.GONE);
        }
        if (strMoment.contains("teams")) {
            teamRel.setVisibility(View.VISIBLE);
            teamLine.setVisibility(View.VISIBLE);
        } else {
            teamRel.setVisibility(View.GONE);
            teamLine.setVisibility(View.GONE);
        }
        if (momentRel.getVisibility() == View.GONE && teamRel.getVisibility() == View.GONE) {
            activitysAll.setVisibility(View.GONE);
        } else {
            activitysAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Depends on strCourse set by initCourese, so it has to run after it. The outer testing block
     * stays visible if either the testing row or the skill row is visible.
     */
    private void initTesting() {
        if (strCourse != null && strCourse.contains("testing")) {
            testingLl.setVisibility(View.VISIBLE);
        } else {
            testingLl.setVisibility(View.GONE);
        }
        boolean isSkill = SPUtils.getInstance().getBoolean("isSkill", false);
        if (isSkill) {
            personalAchievementSkillRl.setVisibility(View.VISIBLE);
        } else {
            personalAchievementSkillRl.setVisibility(View.GONE);
        }
        if (testingLl.getVisibility() == View.GONE && personalAchievementSkillRl.getVisibility() == View.GONE) {
            testingAll.setVisibility(View.GONE);
        } else {
            testingAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the "plModel" preference with fastjson and stores it for the other init methods. When
     * the course list is null it returns before touching any course views, leaving them as they
     * were.
     */
    private void initCourese() {
        plModel = JSON.parseObject(SPUtils.getInstance().getString("plModel"), PLModel.class);
        strCourse = plModel.getCourse();
        if (strCourse == null) {
            return;
        }
        // The whole course-study block is hidden only when none of the four keys is present; each
        // row and its divider line is then toggled on its own.
        if (!(strCourse.contains("work") || strCourse.contains("prepare") || strCourse.contains("review") || strCourse.contains("checkin"))) {
            courseStudyLl.setVisibility(View.GONE);
        } else {
            courseStudyLl.setVisibility(View.VISIBLE);
        }
        if (strCourse.contains("work")) {
            workTv.setVisibility(View.VISIBLE);
            workLine.setVisibility(View.VISIBLE);
        } else {
            workTv.setVisibility(View.GONE);
            workLine.setVisibility(View.GONE);
        }
        if (strCourse.contains("prepare")) {
            prepareLine.setVisibility(View.VISIBLE);
            prepareTv.setVisibility(View.VISIBLE);
        } else {
            prepareLine.setVisibility(View.GONE);
            prepareTv.setVisibility(View.GONE);
        }
        if (strCourse.contains("review")) {
            reviewLl.setVisibility(View.VISIBLE);
            reviewLine.setVisibility(View.VISIBLE);
        } else {
            reviewLl.setVisibility(View.GONE);
            reviewLine.setVisibility(View.GONE);
        }
        if (strCourse.contains("checkin")) {
            attendanceLl.setVisibility(View.VISIBLE);
            attendanceLine.setVisibility(View.VISIBLE);
        } else {
            attendanceLl.setVisibility(View.GONE);
            attendanceLine.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the help screen with the to_help_in enter animation and anim_no for this screen.
     */
    @OnClick(R.id.personal_achievement_help)
    public void onViewClicked() {
        startActivity(new Intent(this, HelpActivity.class));
        overridePendingTransition(R.anim.to_help_in, R.anim.anim_no);
    }

    /**
     * Requests the transcript only when model is null; otherwise it just calls initView with the
     * current grade and term. Because selectGrade leaves model set, switching terms does not
     * contact the server, while mark clears model to force a fresh fetch.
     */
    private void initData() {
        if (model == null) {
            sId = getIntent().getStringExtra("sId");
            Map<String, String> parmas = new HashMap<>();
            // On first entry grade is 0, so it is read from the "reportGrade" preference, which
            // must hold an integer string or parseInt throws.
            if (grade == 0) {
                grade = Integer.parseInt(SPUtils.getInstance().getString("reportGrade"));
            }
            parmas.put("sId", sId);
            parmas.put("klass", SPUtils.getInstance().getString("reportKlass"));
            parmas.put("aId", HttpUtils.getAId());
            parmas.put("groups", "2");
            parmas.put("subject", HttpUtils.getSubject());
            parmas.put("grade", grade + "");
            parmas.put("applimit", "1000");
            ENet.get(Constants.URL("/v2/students/transcript"), parmas, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (response.code() == 200) {
                        Gson gson = new Gson();
                        model = gson.fromJson(response.body(), PersonalAchievementModel.class);
                        // Only on the first load (term still -1) are grade and term taken from the
                        // response, using the model's grade and the first detail entry's term.
                        // These values also become currentGrade and currentTerm, the baseline for
                        // the mark icon. Responses other than 200 leave the page untouched.
                        if (term == -1) {
                            if (model != null && model.getDetail() != null && model.getDetail().size() > 0) {
                                int term_first = model.getDetail().get(0).getTerm();
                                grade = model.getGrade();
                                term = term_first;
                                currentGrade = model.getGrade();
                                currentTerm = term_first;
                            }
                        }
                        initView();
                    }
                }
            }, this);
        } else {
            initView();
        }
    }

    /**
     * Opens the score panel, pre-filled with the current final score and the suggested score. It
     * does nothing while the panel is already open. detailBean must be non-null, because its
     * scores are read directly. The close and confirm listeners are replaced on each open, and
     * both empty the field after hiding the panel.
     */
    public void showPopupWindow() {
        if (!isShow) {
            ImageView close = (ImageView) findViewById(R.id.popupwindow_close_iv);
            EditText pointScore = (EditText) findViewById(R.id.popupwindow_score_et);
            if (scoreWatcher != null) {
                pointScore.removeTextChangedListener(scoreWatcher);
            }
            scoreWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.e("beforeTextChanged", s.toString());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.e("onTextChanged", s.toString() + "start=" + start + "before=" + before + "count=" + count);
                    String allInput = s.toString();
                    // input is the text just inserted, and oldInput is the full text with that
                    // insertion removed, so a rejected change can be undone by restoring oldInput
                    // and moving the cursor to its end.
                    String input = s.subSequence(start, start + count).toString();
                    String oldInput = allInput.substring(0, start) + allInput.substring(start + count, allInput.length());
                    Log.e("input", input);
                    Log.e("allInput", allInput);
                    Log.e("oldInput", oldInput);
                    // A typed dot is rejected when it would lead the text or when the text already
                    // holds a dot; for example, typing "." into "8.5" restores "8.5".
                    if (StringUtils.equals(input, ".")) {
                        if (allInput.startsWith(".")) {
                            pointScore.setText(oldInput);
                            pointScore.setSelection(oldInput.length());
                            return;
                        }
                        if (oldInput.contains(".")) {
                            pointScore.setText(oldInput);
                            pointScore.setSelection(oldInput.length());
                            return;
                        }
                    }
                    // Caps a single-digit integer part at one decimal place: "8.55" has its dot at
                    // index 1 and a length of 4, so it becomes "8.5". A value like "85.55" has its
                    // dot at index 2 and is not touched here.
                    if (allInput.indexOf(".") == 1 && allInput.length() == 4) {
                        pointScore.setText(allInput.substring(0, 3));
                        pointScore.setSelection(3);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            pointScore.addTextChangedListener(scoreWatcher);
            Button confirm = (Button) findViewById(R.id.popupwindow_confirm_bt);
            pointScore.setText(detailBean.getFinalscore() + "");
            // The suggested score goes through removeZero, so "90.0" is shown as "90".
            proposalScore.setText(getString(R.string.suggestscore) + removeZero(detailBean.getSuggestscore()) + getString(R.string.score));
            showSetScore();
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSetScore();
                    pointScore.setText("");
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String score = pointScore.getText().toString();
                    mark(score);
                    hideSetScore();
                    pointScore.setText("");
                }
            });
        }
    }

    /**
     * Flips isShow and animates the panel back toward the mark icon while scaling it to 0 over
     * 1000 ms. The start and end points are the reverse of those in showSetScore. The panel's
     * visibility is left as VISIBLE, at scale 0.
     */
    private void hideSetScore() {
        isShow = !isShow;
        personalAchievementMarkRl.clearAnimation();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(personalAchievementMarkRl, "translationX", ScreenUtils.getScreenWidth(this) - personalAchievementMarkRl.getWidth() - personalAchievementMarkIv.getWidth(), ScreenUtils.getScreenWidth(this) - personalAchievementMarkRl.getWidth() / 2 - personalAchievementMarkIv.getWidth() * 4 / 5);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(personalAchievementMarkRl, "translationY", personalAchievementMarkIv.getTop() - personalAchievementMarkRl.getHeight(), personalAchievementMarkIv.getTop() - personalAchievementMarkRl.getHeight() / 2 + personalAchievementMarkIv.getHeight() / 5);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(personalAchievementMarkRl, "scaleX", 1.0f, 0.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(personalAchievementMarkRl, "scaleY", 1.0f, 0.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(1000);
        animSet.play(translationX).with(translationY).with(scaleX).with(scaleY);
        animSet.start();
    }

    /**
     * Flips isShow, makes the panel visible, then moves it from near the mark icon to its open
     * spot while scaling it from 0 to 1 over 1000 ms. For example, with a screen width of 1080, a
     * panel width of 600 and an icon width of 100, X moves from 700 (1080 - 300 - 80) to 380 (1080
     * - 600 - 100), using integer division.
     */
    private void showSetScore() {
        isShow = !isShow;
        personalAchievementMarkRl.setVisibility(View.VISIBLE);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(personalAchievementMarkRl, "translationX", ScreenUtils.getScreenWidth(this) - personalAchievementMarkRl.getWidth() / 2 - personalAchievementMarkIv.getWidth() * 4 / 5, ScreenUtils.getScreenWidth(this) - personalAchievementMarkRl.getWidth() - personalAchievementMarkIv.getWidth());
        ObjectAnimator translationY = ObjectAnimator.ofFloat(personalAchievementMarkRl, "translationY", personalAchievementMarkIv.getTop() - personalAchievementMarkRl.getHeight() / 2 + personalAchievementMarkIv.getHeight() / 5, personalAchievementMarkIv.getTop() - personalAchievementMarkRl.getHeight());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(personalAchievementMarkRl, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(personalAchievementMarkRl, "scaleY", 0.0f, 1.0f);
        ObjectAnimator scalerX_1 = ObjectAnimator.ofFloat(personalAchievementMarkRl, "scaleX", 1.0f, 0.9f, 1.0f);
        ObjectAnimator scalerY_1 = ObjectAnimator.ofFloat(personalAchievementMarkRl, "scaleY", 1.0f, 0.9f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(1000);
        // Both 1.0 to 0.9 to 1.0 pulse animations are chained with before(), so they start
        // together after the move and grow have finished.
        animSet.play(translationX).with(translationY).with(scaleX).with(scaleY).before(scalerX_1).before(scalerY_1);
        animSet.start();
    }

    /**
     * Sends the entered score for this student, subject, grade and term. Empty input is ignored, a
     * trailing dot is trimmed ("85." becomes "85"), and values above 100 are rejected with a
     * toast. A term of 0 is sent as 1.
     */
    private void mark(String score) {
        if (StringUtils.isEmpty(score)) {
            return;
        }
        if(score.endsWith(".")){
            score=score.substring(0,score.length()-1);
        }
        if (Double.valueOf(score) > 100) {
            MyToastUtil.showToast(getString(R.string.top_score));
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("subject", HttpUtils.getSubject());
            obj.put("score", score);
            obj.put("term", term == 0 ? 1 : term);
            obj.put("grade", grade);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A 200 response clears model so that initData fetches the updated transcript, then asks
        // ReportDataUtils to reload its data. Any other code, or an error, only hides the keyboard
        // and shows the failure toast.
        ENet.put(Constants.URL("/v2/students/transcript/" + sId), obj, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                KeyboardUtils.hideSoftInput(PersonalAchievementActivity.this);
                if (response.code() == 200) {
                    model = null;
                    initData();
                    ReportDataUtils.getAllData(PersonalAchievementActivity.this);
                    MyToastUtil.showToast(getString(R.string.set_score_success));
                } else {
                    MyToastUtil.showToast(getString(R.string.set_score_fail));
                }
            }

            @Override
            public void onError(Response<String> response) {
                KeyboardUtils.hideSoftInput(PersonalAchievementActivity.this);
                MyToastUtil.showToast(getString(R.string.set_score_fail));
            }
        }, this);
    }


    /**
     * Attendance total is checkin plus uncheckin, so 18 checked in and 2 missed shows "18/20". The
     * correct rate divides workScore by workExamScore rather than counting commits. All rates are
     * formatted by ReportDataUtils.percent.
     */
    private void setCourseStudy() {
        personalAchievementAttendanceCountTv.setText(detailBean.getCheckin() + "/" + (detailBean.getCheckin() + detailBean.getUncheckin()));
        personalAchievementAttendanceRateTv.setText(ReportDataUtils.percent(detailBean.getCheckin(), detailBean.getCheckin() + detailBean.getUncheckin()));
        personalAchievementWorkSubmitCountTv.setText(detailBean.getWorkcommits() + "/" + detailBean.getWorkExamTotal());
        personalAchievementWorkSubmitRateTv.setText(ReportDataUtils.percent(detailBean.getWorkcommits(), detailBean.getWorkExamTotal()));
        personalAchievementWorkCorrectRateTv.setText(ReportDataUtils.percent(detailBean.getWorkScore(), detailBean.getWorkExamScore()));
        personalAchievementPrepareCountTv.setText(detailBean.getPreview() + "/" + detailBean.getPreviewTotal());
        personalAchievementPrepareRateTv.setText(ReportDataUtils.percent(detailBean.getPreview(), detailBean.getPreviewTotal()));
        personalAchievementReviewCountTv.setText(detailBean.getReview() + "/" + detailBean.getReviewTotal());
        personalAchievementReviewRateTv.setText(ReportDataUtils.percent(detailBean.getReview(), detailBean.getReviewTotal()));
    }

    /**
     * Fixed zero texts used when the chosen term has no detail entry.
     */
    private void setNoDataCourseStudy() {
        personalAchievementAttendanceCountTv.setText("0/0");
        personalAchievementAttendanceRateTv.setText("0%");
        personalAchievementWorkSubmitCountTv.setText("0/0");
        personalAchievementWorkSubmitRateTv.setText("0%");
        personalAchievementWorkCorrectRateTv.setText("0%");
        personalAchievementPrepareCountTv.setText("0/0");
        personalAchievementPrepareRateTv.setText("0%");
        personalAchievementReviewCountTv.setText("0/0");
        personalAchievementReviewRateTv.setText("0%");
    }

    /**
     * Binds the normal and final exam lists to their grids and shows each grid's "no exam" text
     * when its list is null or empty. Without a detail entry, both grids get a fresh empty
     * adapter, so exams from a previously shown term are cleared.
     */
    private void setExam() {
        if (detailBean != null) {
            ExamAdaper examAdaper = new ExamAdaper(this, detailBean.getNormalexam());
            personalAchievementCommonExamGv.setAdapter(examAdaper);
            if (detailBean.getNormalexam() == null || detailBean.getNormalexam().size() <= 0) {
                personalAchievementNoCommonExamTv.setVisibility(View.VISIBLE);
            } else {
                personalAchievementNoCommonExamTv.setVisibility(View.GONE);
            }
            ExamAdaper finalExamAdaper = new ExamAdaper(this, detailBean.getFinalexam());
            personalAchievementUniformExamGv.setAdapter(finalExamAdaper);
            if (detailBean.getFinalexam() == null || detailBean.getFinalexam().size() <= 0) {
                personalAchievementNoUniformExamTv.setVisibility(View.VISIBLE);
            } else {
                personalAchievementNoUniformExamTv.setVisibility(View.GONE);
            }
        } else {
            ArrayList<PersonalAchievementModel.DetailBean.FinalexamBean> emptyList = new ArrayList<>();
            ExamAdaper examAdaper = new ExamAdaper(this, emptyList);
            personalAchievementCommonExamGv.setAdapter(examAdaper);
            ExamAdaper finalExamAdaper = new ExamAdaper(this, emptyList);
            personalAchievementUniformExamGv.setAdapter(finalExamAdaper);
            personalAchievementNoCommonExamTv.setVisibility(View.VISIBLE);
            personalAchievementNoUniformExamTv.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Fills the three activity counters: team into the association counter, art into the art
     * counter, and moments into the team counter.
     */
    private void setOutIsde() {
        personalAchievementAssociationAttendCountTv.setText(detailBean.getTeam() + "");
        personalAchievementArtAttendCountTv.setText(detailBean.getArt() + "");
        personalAchievementOutSchoolAttendCountTv.setText(detailBean.getMoments() + "");
    }

    private void setNoDataOutIsde() {
        personalAchievementAssociationAttendCountTv.setText(0 + "");
        personalAchievementArtAttendCountTv.setText(0 + "");
        personalAchievementOutSchoolAttendCountTv.setText(0 + "");
    }

    /**
     * Opens the term selector only when the transcript has more than one detail entry; model must
     * already be loaded.
     */
    @Override
    public void onRightTextClick() {
        if (model.getDetail() != null && model.getDetail().size() > 1) {
            selectGrade();
        }
    }


    /**
     * Lists every detail entry as a grade-and-term label in a dropdown under the right icon. The
     * dropdown is two fifths of the screen wide and shifted left by a quarter of the screen width.
     * Choosing a row sets grade and term, then re-renders from the cached model through initData.
     */
    private void selectGrade() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_select_grade, null);
        ListView listView = (ListView) contentView.findViewById(R.id.popupwindow_select_grade_lv);
        CommonAdapter<PersonalAchievementModel.DetailBean> adapter = new CommonAdapter<PersonalAchievementModel.DetailBean>(this, R.layout.item_popupwindow_select_grade, model.getDetail()) {
            @Override
            protected void convert(ViewHolder holder, PersonalAchievementModel.DetailBean s, int position) {
                holder.setText(R.id.popupwindow_select_tv, ReportDataUtils.getGradeAndTerm(model.getDetail().get(position).getGrade(), model.getDetail().get(position).getTerm(), PersonalAchievementActivity.this));
            }
        };

        listView.setAdapter(adapter);
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 5 * 2, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(getRightIcon(), 0 - com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 4, getStatusBarHeight(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popWindow.dissmiss();
                grade = model.getDetail().get(i).getGrade();
                term = model.getDetail().get(i).getTerm();
                getRightText().setText(ReportDataUtils.getGradeAndTerm(grade, term, PersonalAchievementActivity.this));
                initData();
                // The mark icon stays visible only when the chosen grade and term equal those
                // picked on the first load.
                if (currentGrade == grade && currentTerm == term) {
                    personalAchievementMarkIv.setVisibility(View.VISIBLE);
                } else {
                    personalAchievementMarkIv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Drops a fractional part that is exactly "0": "85.0" becomes "85", while "85.5", "85.00" and
     * "85" are returned unchanged.
     */
    private String removeZero(String suggestscore) {
        String score = suggestscore;
        String[] strSplit = suggestscore.split("\\.");
        if (strSplit.length > 1) {
            if (strSplit[1].equals("0")) {
                score = strSplit[0];
            }
        }
        return score;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal_achievement;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity, the same object given as the last argument of each ENet call in
        // this class, so those pending requests can be cancelled.
        ENet.cancelRequest(this);
    }
}
