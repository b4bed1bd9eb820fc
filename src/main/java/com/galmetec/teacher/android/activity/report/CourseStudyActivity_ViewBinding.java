/*
 * Fills CourseStudyActivity's four header text views and its list view by looking them up by ID.
 * On unbind it nulls them again, so the activity no longer refers to those views.
 */
package com.galmetec.teacher.android.activity.report;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class CourseStudyActivity_ViewBinding implements Unbinder {
  private CourseStudyActivity target;

  public CourseStudyActivity_ViewBinding(CourseStudyActivity target) {
    // The single-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CourseStudyActivity_ViewBinding(CourseStudyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent or the view is not the requested class;
    // the quoted field name goes into that message.
    target.courseStudyListHead1Tv = Utils.findRequiredViewAsType(source, R.id.course_study_list_head_1_tv, "field 'courseStudyListHead1Tv'", TextView.class);
    target.courseStudyListHead2Tv = Utils.findRequiredViewAsType(source, R.id.course_study_list_head_2_tv, "field 'courseStudyListHead2Tv'", TextView.class);
    target.courseStudyListHead3Tv = Utils.findRequiredViewAsType(source, R.id.course_study_list_head_3_tv, "field 'courseStudyListHead3Tv'", TextView.class);
    target.courseStudyListHead4Tv = Utils.findRequiredViewAsType(source, R.id.course_study_list_head_4_tv, "field 'courseStudyListHead4Tv'", TextView.class);
    target.sourceStudyDataLv = Utils.findRequiredViewAsType(source, R.id.source_study_data_lv, "field 'sourceStudyDataLv'", ListView.class);
  }

  @Override
  public void unbind() {
    CourseStudyActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseStudyListHead1Tv = null;
    target.courseStudyListHead2Tv = null;
    target.courseStudyListHead3Tv = null;
    target.courseStudyListHead4Tv = null;
    target.sourceStudyDataLv = null;
  }
}
