/*
 * Wires the report activity's views: the constructor looks up each required view in the source
 * view, stores it into the activity's fields, and routes clicks on the five section labels to
 * toDetail. It keeps its own references to those five labels so that unbind can detach their
 * listeners. unbind clears every field and may be called only once.
 */
package com.galmetec.teacher.android.activity.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class SchoolReportActivity_ViewBinding implements Unbinder {
  private SchoolReportActivity target;

  /**
   * Label references kept only so unbind can remove the click listeners; the activity's own fields
   * are nulled separately.
   */
  private View viewProceduralTv;

  private View viewLessonStudyTv;

  private View viewExamTv;

  private View viewActivityTv;

  private View viewExternalStudyTv;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * before binding.
   */
  public SchoolReportActivity_ViewBinding(SchoolReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolReportActivity_ViewBinding(final SchoolReportActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the id is missing or the view is not a TextView;
    // the description string appears in that message.
    target.schoolReportTerm = Utils.findRequiredViewAsType(source, R.id.school_report_term, "field 'schoolReportTerm'", TextView.class);
    target.schoolReportSubject = Utils.findRequiredViewAsType(source, R.id.school_report_subject, "field 'schoolReportSubject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.school_report_procedural_tv, "field 'schoolReportProceduralTv' and method 'toDetail'");
    target.schoolReportProceduralTv = Utils.castView(view, R.id.school_report_procedural_tv, "field 'schoolReportProceduralTv'", TextView.class);
    viewProceduralTv = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, which keeps a fast double tap from starting two detail screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDetail(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_report_lesson_study_tv, "field 'schoolReportLessonStudyTv' and method 'toDetail'");
    target.schoolReportLessonStudyTv = Utils.castView(view, R.id.school_report_lesson_study_tv, "field 'schoolReportLessonStudyTv'", TextView.class);
    viewLessonStudyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDetail(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_report_exam_tv, "field 'schoolReportExamTv' and method 'toDetail'");
    target.schoolReportExamTv = Utils.castView(view, R.id.school_report_exam_tv, "field 'schoolReportExamTv'", TextView.class);
    viewExamTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDetail(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_report_activity_tv, "field 'schoolReportActivityTv' and method 'toDetail'");
    target.schoolReportActivityTv = Utils.castView(view, R.id.school_report_activity_tv, "field 'schoolReportActivityTv'", TextView.class);
    viewActivityTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDetail(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_report_external_study_tv, "field 'schoolReportExternalStudyTv' and method 'toDetail'");
    target.schoolReportExternalStudyTv = Utils.castView(view, R.id.school_report_external_study_tv, "field 'schoolReportExternalStudyTv'", TextView.class);
    viewExternalStudyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDetail(v);
      }
    });
    // Divider views have no click handling and are bound as plain Views.
    target.proceduralView = Utils.findRequiredView(source, R.id.procedural_view, "field 'proceduralView'");
    target.lessonStudyView = Utils.findRequiredView(source, R.id.lesson_study_view, "field 'lessonStudyView'");
    target.reportExamView = Utils.findRequiredView(source, R.id.report_exam_view, "field 'reportExamView'");
    target.activityView = Utils.findRequiredView(source, R.id.activity_view, "field 'activityView'");
  }

  @Override
  public void unbind() {
    SchoolReportActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolReportTerm = null;
    target.schoolReportSubject = null;
    target.schoolReportProceduralTv = null;
    target.schoolReportLessonStudyTv = null;
    target.schoolReportExamTv = null;
    target.schoolReportActivityTv = null;
    target.schoolReportExternalStudyTv = null;
    target.proceduralView = null;
    target.lessonStudyView = null;
    target.reportExamView = null;
    target.activityView = null;

    // Listeners are removed so the labels no longer reference the activity.
    viewProceduralTv.setOnClickListener(null);
    viewProceduralTv = null;
    viewLessonStudyTv.setOnClickListener(null);
    viewLessonStudyTv = null;
    viewExamTv.setOnClickListener(null);
    viewExamTv = null;
    viewActivityTv.setOnClickListener(null);
    viewActivityTv = null;
    viewExternalStudyTv.setOnClickListener(null);
    viewExternalStudyTv = null;
  }
}
