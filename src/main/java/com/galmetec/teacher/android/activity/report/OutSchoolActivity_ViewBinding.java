/*
 * Links OutSchoolActivity's list and its two header text views to their layout IDs. On unbind it
 * nulls them, so the activity no longer refers to those views.
 */
package com.galmetec.teacher.android.activity.report;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class OutSchoolActivity_ViewBinding implements Unbinder {
  private OutSchoolActivity target;

  public OutSchoolActivity_ViewBinding(OutSchoolActivity target) {
    // The single-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OutSchoolActivity_ViewBinding(OutSchoolActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type; the quoted field name
    // goes into that message.
    target.outSchoolDataLv = Utils.findRequiredViewAsType(source, R.id.out_school_data_lv, "field 'outSchoolDataLv'", ListView.class);
    target.teamTv = Utils.findRequiredViewAsType(source, R.id.team_tv, "field 'teamTv'", TextView.class);
    target.momentTv = Utils.findRequiredViewAsType(source, R.id.moment_tv, "field 'momentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OutSchoolActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outSchoolDataLv = null;
    target.teamTv = null;
    target.momentTv = null;
  }
}
