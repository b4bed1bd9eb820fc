/*
 * Connects the activity's annotated fields and click method to the layout. Each field is looked up
 * by id in the source view, and the three clickable controls get debouncing listeners that all
 * call onViewClicked. unbind nulls those fields and detaches the listeners, and it may run only
 * once per binding.
 */
package com.galmetec.teacher.android.activity.association;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class AssociationAddStudentActivity_ViewBinding implements Unbinder {
  private AssociationAddStudentActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners later.
   */
  private View view2131297562;

  private View view2131297557;

  private View view2131297560;

  public AssociationAddStudentActivity_ViewBinding(AssociationAddStudentActivity target) {
    // Uses the window's decor view, so the ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AssociationAddStudentActivity_ViewBinding(final AssociationAddStudentActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, naming the
    // quoted field in the message.
    target.studentNameGv = Utils.findRequiredViewAsType(source, R.id.student_name_gv, "field 'studentNameGv'", GridView.class);
    target.selectGradeTv = Utils.findRequiredViewAsType(source, R.id.select_grade_tv, "field 'selectGradeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_student_tv, "field 'selectStudentTv' and method 'onViewClicked'");
    target.selectStudentTv = Utils.castView(view, R.id.select_student_tv, "field 'selectStudentTv'", TextView.class);
    view2131297562 = view;
    // Debouncing stops a quick double tap from running onViewClicked twice, e.g. sending the add
    // request twice.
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
    AssociationAddStudentActivity target = this.target;
    // A second unbind throws rather than clearing an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentNameGv = null;
    target.selectGradeTv = null;
    target.selectStudentTv = null;
    target.selectClassTv = null;
    target.selectClassfl = null;
    target.selectGradefl = null;

    // Detaching the listeners stops the views from calling into the activity once it is unbound.
    view2131297562.setOnClickListener(null);
    view2131297562 = null;
    view2131297557.setOnClickListener(null);
    view2131297557 = null;
    view2131297560.setOnClickListener(null);
    view2131297560 = null;
  }
}
