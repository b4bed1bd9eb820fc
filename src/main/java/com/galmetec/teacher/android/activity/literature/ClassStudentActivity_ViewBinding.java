/*
 * Binds ClassStudentActivity's grid and count label into its package-level fields, from the decor
 * view or a given root, and unbind nulls them again; a second unbind throws IllegalStateException.
 */
package com.galmetec.teacher.android.activity.literature;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class ClassStudentActivity_ViewBinding implements Unbinder {
  private ClassStudentActivity target;

  public ClassStudentActivity_ViewBinding(ClassStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassStudentActivity_ViewBinding(ClassStudentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the expected type.
    target.studentNameGv = Utils.findRequiredViewAsType(source, R.id.student_name_gv, "field 'studentNameGv'", GridView.class);
    target.selectStudentTv = Utils.findRequiredViewAsType(source, R.id.select_student_tv, "field 'selectStudentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentNameGv = null;
    target.selectStudentTv = null;
  }
}
