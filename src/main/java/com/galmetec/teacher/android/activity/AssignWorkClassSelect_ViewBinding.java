/*
 * Binds the activity's grade ListView, class GridView and assign button by id into its
 * package-visible fields, with each lookup required to find a view of the given type. The
 * one-argument constructor searches the window's decor view, so the content must already be set.
 * unbind nulls the fields and throws IllegalStateException on a second call.
 */
package com.galmetec.teacher.android.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class AssignWorkClassSelect_ViewBinding implements Unbinder {
  private AssignWorkClassSelect target;

  public AssignWorkClassSelect_ViewBinding(AssignWorkClassSelect target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssignWorkClassSelect_ViewBinding(AssignWorkClassSelect target, View source) {
    this.target = target;

    target.llAssignGrade = Utils.findRequiredViewAsType(source, R.id.lv_assign_music_work_grade, "field 'llAssignGrade'", ListView.class);
    target.gvAssignClass = Utils.findRequiredViewAsType(source, R.id.gv_assign_music_work_class, "field 'gvAssignClass'", GridView.class);
    target.rlAssignWorkClass = Utils.findRequiredViewAsType(source, R.id.btn_assign_work_class, "field 'rlAssignWorkClass'", TextView.class);
  }

  @Override
  public void unbind() {
    AssignWorkClassSelect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAssignGrade = null;
    target.gvAssignClass = null;
    target.rlAssignWorkClass = null;
  }
}
