/*
 * Links OutSchoolStudyActivity's list field to the out_school_data_lv view and nulls it again on
 * unbind.
 */
package com.galmetec.teacher.android.activity.report;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class OutSchoolStudyActivity_ViewBinding implements Unbinder {
  private OutSchoolStudyActivity target;

  public OutSchoolStudyActivity_ViewBinding(OutSchoolStudyActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public OutSchoolStudyActivity_ViewBinding(OutSchoolStudyActivity target, View source) {
    this.target = target;

    // Throws if the ID is missing or the view is not a ListView.
    target.outSchoolDataLv = Utils.findRequiredViewAsType(source, R.id.out_school_data_lv, "field 'outSchoolDataLv'", ListView.class);
  }

  @Override
  public void unbind() {
    OutSchoolStudyActivity target = this.target;
    // A second unbind throws IllegalStateException because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outSchoolDataLv = null;
  }
}
