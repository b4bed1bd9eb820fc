/*
 * Binds the single GridView of DetailClassStudentActivity into its studentNameGv field and clears
 * it again on unbind, which throws if called a second time.
 */
package com.galmetec.teacher.android.activity.literature;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class DetailClassStudentActivity_ViewBinding implements Unbinder {
  private DetailClassStudentActivity target;

  public DetailClassStudentActivity_ViewBinding(DetailClassStudentActivity target) {
    // The window's decor view is the root searched for the required view.
    this(target, target.getWindow().getDecorView());
  }

  public DetailClassStudentActivity_ViewBinding(DetailClassStudentActivity target, View source) {
    this.target = target;

    target.studentNameGv = Utils.findRequiredViewAsType(source, R.id.student_name_gv, "field 'studentNameGv'", GridView.class);
  }

  @Override
  public void unbind() {
    DetailClassStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentNameGv = null;
  }
}
