/*
 * Binds the RecyclerView and ListView fields of HistoryMemberActivity by id from a root view and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. unbind works once; a second call throws IllegalStateException.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class HistoryMemberActivity_ViewBinding implements Unbinder {
  private HistoryMemberActivity target;

  public HistoryMemberActivity_ViewBinding(HistoryMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryMemberActivity_ViewBinding(HistoryMemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.sourceStudyDataLv = Utils.findRequiredViewAsType(source, R.id.source_study_data_lv, "field 'sourceStudyDataLv'", ListView.class);
  }

  @Override
  public void unbind() {
    HistoryMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the null check above.
    this.target = null;

    target.rvData = null;
    target.sourceStudyDataLv = null;
  }
}
