/*
 * Connects AddStudentActivity's layout views to its public fields and routes clicks on the count
 * label, class frame and grade frame to its onViewClicked. The one-argument constructor binds
 * against the activity's window decor view. unbind clears the fields and removes the three
 * listeners, after which this binding can't be used again.
 */
package com.galmetec.teacher.android.activity.literature;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class AddStudentActivity_ViewBinding implements Unbinder {
  private AddStudentActivity target;

  private View view2131297562;

  private View view2131297557;

  private View view2131297560;

  public AddStudentActivity_ViewBinding(AddStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddStudentActivity_ViewBinding(final AddStudentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception if the id is absent from the layout or the view has
    // another type, so every view listed here must exist.
    target.studentNameGv = Utils.findRequiredViewAsType(source, R.id.student_name_gv, "field 'studentNameGv'", GridView.class);
    target.selectGradeTv = Utils.findRequiredViewAsType(source, R.id.select_grade_tv, "field 'selectGradeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_student_tv, "field 'selectStudentTv' and method 'onViewClicked'");
    target.selectStudentTv = Utils.castView(view, R.id.select_student_tv, "field 'selectStudentTv'", TextView.class);
    // The clickable view is kept so unbind can take its listener off again.
    view2131297562 = view;
    // The debouncing listener filters out rapid repeat clicks before calling onViewClicked with
    // the clicked view, whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectClassTv = Utils.findRequiredViewAsType(source, R.id.select_class_tv, "field 'selectClassTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_class_fl, "field 'selectClassfl' and method 'onViewClicked'");
    target.selectClassfl = Utils.castView(view, R.id.select_class_fl, "field 'selectClassfl'", FrameLayout.class);
    view2131297557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_grade_fl, "field 'selectGradefl' and method 'onViewClicked'");
    target.selectGradefl = Utils.castView(view, R.id.select_grade_fl, "field 'selectGradefl'", FrameLayout.class);
    view2131297560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddStudentActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails with this exception instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentNameGv = null;
    target.selectGradeTv = null;
    target.selectStudentTv = null;
    target.selectClassTv = null;
    target.selectClassfl = null;
    target.selectGradefl = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131297562.setOnClickListener(null);
    view2131297562 = null;
    view2131297557.setOnClickListener(null);
    view2131297557 = null;
    view2131297560.setOnClickListener(null);
    view2131297560 = null;
  }
}
