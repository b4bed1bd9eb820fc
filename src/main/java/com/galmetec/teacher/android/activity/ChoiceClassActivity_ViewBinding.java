/*
 * Connects ChoiceClassActivity to its layout: the constructor finds the grade list and both grids
 * by id and stores them in the activity, and makes the new-class button call submit through a
 * debouncing listener. unbind clears those fields and the listener, and it may run only once.
 */
package com.galmetec.teacher.android.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class ChoiceClassActivity_ViewBinding implements Unbinder {
  private ChoiceClassActivity target;

  private View btnNewClass;

  public ChoiceClassActivity_ViewBinding(ChoiceClassActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceClassActivity_ViewBinding(final ChoiceClassActivity target, View source) {
    this.target = target;

    target.llGrade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'llGrade'", ListView.class);
    target.gvClass = Utils.findRequiredViewAsType(source, R.id.gv_class, "field 'gvClass'", GridView.class);
    target.gvSelectClass = Utils.findRequiredViewAsType(source, R.id.gv_select_class, "field 'gvSelectClass'", GridView.class);
    btnNewClass = Utils.findRequiredView(source, R.id.btn_new_class, "method 'submit'");
    btnNewClass.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    ChoiceClassActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGrade = null;
    target.gvClass = null;
    target.gvSelectClass = null;

    btnNewClass.setOnClickListener(null);
    btnNewClass = null;
  }
}
