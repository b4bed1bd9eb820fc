/*
 * Connects a personal-achievement screen's views and two click handlers to fields and methods of
 * PersonalAchievementActivity, following Butter Knife's Unbinder pattern. The two-argument
 * constructor looks up every view by resource id in one supplied view tree and assigns it to a
 * field on the activity. Lookups run in a fixed order and stop at the first required view that is
 * missing or has the wrong class. The mark image and the help image also get debounced click
 * listeners that call showPopupWindow and onViewClicked on the activity. unbind reverses all of
 * this once: it nulls every field, detaches both listeners, and refuses a second call.
 */
package com.galmetec.teacher.android.activity.report;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.MyGridView;

/**
 * Holds the activity while bound, plus the two clickable views, so unbind can clear exactly what
 * the constructor set up.
 */
public class PersonalAchievementActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private PersonalAchievementActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached to the mark
   * image.
   */
  private View markIvView;
  /**
   * Same role as markIvView, for the help image's listener.
   */
  private View helpView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the lookups below will not find the views.
   */
  public PersonalAchievementActivity_ViewBinding(PersonalAchievementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is looked up inside source, including the popup-window controls. All of these ids
   * must therefore exist in this one hierarchy.
   */
  public PersonalAchievementActivity_ViewBinding(PersonalAchievementActivity target,
      View source) {
    // Stored before any lookup. If a lookup throws partway through, the fields assigned so far
    // stay set on the activity.
    this.target = target;

    // Reused for the two views that need both a field and a listener, so the raw View is available
    // after the cast.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class. The quoted text only labels that error message.
    target.personalAchievementHeadIv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_head_iv, "field 'personalAchievementHeadIv'", ImageView.class);
    target.personalAchievementNameTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_name_tv, "field 'personalAchievementNameTv'", TextView.class);
    target.personalAchievementClassTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_class_tv, "field 'personalAchievementClassTv'", TextView.class);
    target.personalAchievementSubjectIv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_subject_iv, "field 'personalAchievementSubjectIv'", ImageView.class);
    target.personalAchievementFenTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_fen_tv, "field 'personalAchievementFenTv'", TextView.class);
    target.personalAchievementScoreTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_score_tv, "field 'personalAchievementScoreTv'", TextView.class);
    // The layout element behind this id must be a ProgressBar or a subclass of it, or binding
    // fails here.
    target.personalAchievementScorePg = Utils.findRequiredViewAsType(source, R.id.personal_achievement_score_pg, "field 'personalAchievementScorePg'", ProgressBar.class);
    target.personalAchievementAttendanceCountTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_attendance_count_tv, "field 'personalAchievementAttendanceCountTv'", TextView.class);
    target.personalAchievementAttendanceRateTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_attendance_rate_tv, "field 'personalAchievementAttendanceRateTv'", TextView.class);
    target.personalAchievementWorkSubmitCountTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_work_submit_count_tv, "field 'personalAchievementWorkSubmitCountTv'", TextView.class);
    target.personalAchievementWorkSubmitRateTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_work_submit_rate_tv, "field 'personalAchievementWorkSubmitRateTv'", TextView.class);
    target.personalAchievementWorkCorrectRateTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_work_correct_rate_tv, "field 'personalAchievementWorkCorrectRateTv'", TextView.class);
    target.personalAchievementPrepareCountTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_prepare_count_tv, "field 'personalAchievementPrepareCountTv'", TextView.class);
    target.personalAchievementPrepareRateTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_prepare_rate_tv, "field 'personalAchievementPrepareRateTv'", TextView.class);
    target.personalAchievementReviewCountTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_review_count_tv, "field 'personalAchievementReviewCountTv'", TextView.class);
    target.personalAchievementReviewRateTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_review_rate_tv, "field 'personalAchievementReviewRateTv'", TextView.class);
    // Both exam grids must be the project's MyGridView, not a plain GridView, to pass the class
    // check.
    target.personalAchievementCommonExamGv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_common_exam_gv, "field 'personalAchievementCommonExamGv'", MyGridView.class);
    target.personalAchievementUniformExamGv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_uniform_exam_gv, "field 'personalAchievementUniformExamGv'", MyGridView.class);
    target.personalAchievementFen1Tv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_fen1_tv, "field 'personalAchievementFen1Tv'", TextView.class);
    target.personalAchievementAssociationAttendCountTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_association_attend_count_tv, "field 'personalAchievementAssociationAttendCountTv'", TextView.class);
    target.personalAchievementFen2Tv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_fen2_tv, "field 'personalAchievementFen2Tv'", TextView.class);
    target.personalAchievementArtAttendCountTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_art_attend_count_tv, "field 'personalAchievementArtAttendCountTv'", TextView.class);
    target.personalAchievementFen4Tv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_fen4_tv, "field 'personalAchievementFen4Tv'", TextView.class);
    target.personalAchievementOutSchoolAttendCountTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_out_school_attend_count_tv, "field 'personalAchievementOutSchoolAttendCountTv'", TextView.class);
    // Found untyped first because the same View is both cast into the field and given a listener.
    // The message names both uses, so a missing id points at the field and at showPopupWindow.
    view = Utils.findRequiredView(source, R.id.personal_achievement_mark_iv, "field 'personalAchievementMarkIv' and method 'showPopupWindow'");
    target.personalAchievementMarkIv = Utils.castView(view, R.id.personal_achievement_mark_iv, "field 'personalAchievementMarkIv'", ImageView.class);
    // Saved so unbind can later reach this view even after the target's field has been nulled.
    markIvView = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself on
    // the main thread. A quick double tap therefore opens the popup once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the constructor's target parameter, not this.target. The listener keeps
        // the activity reachable until unbind removes it.
        target.showPopupWindow();
      }
    });
    target.personalAchievementNoCommonExamTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_no_common_exam_tv, "field 'personalAchievementNoCommonExamTv'", TextView.class);
    target.personalAchievementNoUniformExamTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_no_uniform_exam_tv, "field 'personalAchievementNoUniformExamTv'", TextView.class);
    target.personalAchievementMarkRl = Utils.findRequiredViewAsType(source, R.id.personal_achievement_mark_rl, "field 'personalAchievementMarkRl'", RelativeLayout.class);
    target.personalAchievementTermTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_term_tv, "field 'personalAchievementTermTv'", TextView.class);
    target.personalAchievementTotalTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_total_tv, "field 'personalAchievementTotalTv'", TextView.class);
    target.mainViewSc = Utils.findRequiredViewAsType(source, R.id.main_view_sc, "field 'mainViewSc'", ScrollView.class);
    // These popup controls are searched in the activity's own tree, not in a separately inflated
    // popup layout. They must be present in the activity layout.
    target.popupwindowCloseIv = Utils.findRequiredViewAsType(source, R.id.popupwindow_close_iv, "field 'popupwindowCloseIv'", ImageView.class);
    target.popupwindowTitleTv = Utils.findRequiredViewAsType(source, R.id.popupwindow_title_tv, "field 'popupwindowTitleTv'", TextView.class);
    target.popupwindowScoreEt = Utils.findRequiredViewAsType(source, R.id.popupwindow_score_et, "field 'popupwindowScoreEt'", EditText.class);
    target.popupwindowScoreTv = Utils.findRequiredViewAsType(source, R.id.popupwindow_score_tv, "field 'popupwindowScoreTv'", TextView.class);
    target.popupwindowConfirmBt = Utils.findRequiredViewAsType(source, R.id.popupwindow_confirm_bt, "field 'popupwindowConfirmBt'", Button.class);
    target.personalAchievementTopLl = Utils.findRequiredViewAsType(source, R.id.personal_achievement_top_ll, "field 'personalAchievementTopLl'", LinearLayout.class);
    // Same two-step pattern as the mark image: find, cast to ImageView, remember for unbind, then
    // attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.personal_achievement_help, "field 'personalAchievementHelp' and method 'onViewClicked'");
    target.personalAchievementHelp = Utils.castView(view, R.id.personal_achievement_help, "field 'personalAchievementHelp'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Routes a click on the help image to onViewClicked. No view or id argument is passed
        // along.
        target.onViewClicked();
      }
    });
    target.proposalScore = Utils.findRequiredViewAsType(source, R.id.proposal_score, "field 'proposalScore'", TextView.class);
    target.personalAchievementNoSkillTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_no_skill_tv, "field 'personalAchievementNoSkillTv'", TextView.class);
    target.personalAchievementFenSkillTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_fen_skill_tv, "field 'personalAchievementFenSkillTv'", TextView.class);
    target.personalAchievementSkillScoreTv = Utils.findRequiredViewAsType(source, R.id.personal_achievement_skill_score_tv, "field 'personalAchievementSkillScoreTv'", TextView.class);
    target.personalAchievementSkillRl = Utils.findRequiredViewAsType(source, R.id.personal_achievement_skill_rl, "field 'personalAchievementSkillRl'", RelativeLayout.class);
    // Plain findRequiredView does no class check, so any View type works for these line views.
    // Only a missing id fails.
    target.attendanceLine = Utils.findRequiredView(source, R.id.attendance_line, "field 'attendanceLine'");
    target.attendanceLl = Utils.findRequiredViewAsType(source, R.id.attendance_ll, "field 'attendanceLl'", LinearLayout.class);
    target.workLine = Utils.findRequiredView(source, R.id.work_line, "field 'workLine'");
    // Despite the field name, the element must be a LinearLayout. A TextView with this id would
    // fail the class check.
    target.workTv = Utils.findRequiredViewAsType(source, R.id.work_tv, "field 'workTv'", LinearLayout.class);
    target.prepareLine = Utils.findRequiredView(source, R.id.prepare_line, "field 'prepareLine'");
    target.prepareTv = Utils.findRequiredViewAsType(source, R.id.prepare_tv, "field 'prepareTv'", LinearLayout.class);
    target.reviewLine = Utils.findRequiredView(source, R.id.review_line, "field 'reviewLine'");
    target.reviewLl = Utils.findRequiredViewAsType(source, R.id.review_ll, "field 'reviewLl'", LinearLayout.class);
    target.testingLl = Utils.findRequiredViewAsType(source, R.id.testing_ll, "field 'testingLl'", LinearLayout.class);
    target.teamLine = Utils.findRequiredView(source, R.id.team_line, "field 'teamLine'");
    target.teamRel = Utils.findRequiredViewAsType(source, R.id.team_rel, "field 'teamRel'", RelativeLayout.class);
    target.momentLine = Utils.findRequiredView(source, R.id.moment_line, "field 'momentLine'");
    target.momentRel = Utils.findRequiredViewAsType(source, R.id.moment_rel, "field 'momentRel'", RelativeLayout.class);
    target.outSchoolLl = Utils.findRequiredViewAsType(source, R.id.out_school_ll, "field 'outSchoolLl'", LinearLayout.class);
    target.courseStudyLl = Utils.findRequiredViewAsType(source, R.id.course_study_ll, "field 'courseStudyLl'", LinearLayout.class);
    // The last lookup. The constructor only finishes once every id above has resolved.
    target.testingAll = Utils.findRequiredViewAsType(source, R.id.testing_all, "field 'testingAll'", LinearLayout.class);
    target.activitysAll = Utils.findRequiredViewAsType(source, R.id.activitys_all, "field 'activitysAll'", LinearLayout.class);
  }

  /**
   * Meant to be called once, typically when the activity's views are torn down. A second call
   * throws rather than silently doing nothing.
   */
  @Override
  public void unbind() {
    // Copied to a local first so this.target can be cleared before the fields are nulled.
    PersonalAchievementActivity target = this.target;
    // this.target is null only after a previous unbind, so this check makes the method single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding itself holds no reference to the activity
    // from here on.
    this.target = null;

    // Every field the constructor assigned is reset to null, so the activity holds no views after
    // unbinding. Any later use of these fields in the activity must handle null.
    target.personalAchievementHeadIv = null;
    target.personalAchievementNameTv = null;
    target.personalAchievementClassTv = null;
    target.personalAchievementSubjectIv = null;
    target.personalAchievementFenTv = null;
    target.personalAchievementScoreTv = null;
    target.personalAchievementScorePg = null;
    target.personalAchievementAttendanceCountTv = null;
    target.personalAchievementAttendanceRateTv = null;
    target.personalAchievementWorkSubmitCountTv = null;
    target.personalAchievementWorkSubmitRateTv = null;
    target.personalAchievementWorkCorrectRateTv = null;
    target.personalAchievementPrepareCountTv = null;
    target.personalAchievementPrepareRateTv = null;
    target.personalAchievementReviewCountTv = null;
    target.personalAchievementReviewRateTv = null;
    target.personalAchievementCommonExamGv = null;
    target.personalAchievementUniformExamGv = null;
    target.personalAchievementFen1Tv = null;
    target.personalAchievementAssociationAttendCountTv = null;
    target.personalAchievementFen2Tv = null;
    target.personalAchievementArtAttendCountTv = null;
    target.personalAchievementFen4Tv = null;
    target.personalAchievementOutSchoolAttendCountTv = null;
    target.personalAchievementMarkIv = null;
    target.personalAchievementNoCommonExamTv = null;
    target.personalAchievementNoUniformExamTv = null;
    target.personalAchievementMarkRl = null;
    target.personalAchievementTermTv = null;
    target.personalAchievementTotalTv = null;
    target.mainViewSc = null;
    target.popupwindowCloseIv = null;
    target.popupwindowTitleTv = null;
    target.popupwindowScoreEt = null;
    target.popupwindowScoreTv = null;
    target.popupwindowConfirmBt = null;
    target.personalAchievementTopLl = null;
    target.personalAchievementHelp = null;
    target.proposalScore = null;
    target.personalAchievementNoSkillTv = null;
    target.personalAchievementFenSkillTv = null;
    target.personalAchievementSkillScoreTv = null;
    target.personalAchievementSkillRl = null;
    target.attendanceLine = null;
    target.attendanceLl = null;
    target.workLine = null;
    target.workTv = null;
    target.prepareLine = null;
    target.prepareTv = null;
    target.reviewLine = null;
    target.reviewLl = null;
    target.testingLl = null;
    target.teamLine = null;
    target.teamRel = null;
    target.momentLine = null;
    target.momentRel = null;
    target.outSchoolLl = null;
    target.courseStudyLl = null;
    target.testingAll = null;
    target.activitysAll = null;

    // Removing the listener drops the anonymous class's reference to the activity. It is done
    // through the saved view because target.personalAchievementMarkIv was already nulled above.
    markIvView.setOnClickListener(null);
    markIvView = null;
    // The help listener is removed the same way, then the saved reference is dropped.
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
