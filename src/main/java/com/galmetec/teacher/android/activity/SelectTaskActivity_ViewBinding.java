/*
 * Connects SelectTaskActivity's layout views to its public fields and sends Next clicks to
 * submitTask. Binding is done in the constructor and undone by unbind.
 */
package com.galmetec.teacher.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class SelectTaskActivity_ViewBinding implements Unbinder {
  private SelectTaskActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field has been cleared.
   */
  private View rlAssignTaskNextView;

  public SelectTaskActivity_ViewBinding(SelectTaskActivity target) {
    // Binds against the window's decor view, so the activity's content has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTaskActivity_ViewBinding(final SelectTaskActivity target, View source) {
    this.target = target;

    // A required view that is missing or of the wrong type makes binding fail at once instead of
    // leaving the field null.
    target.tv_no_task = Utils.findRequiredViewAsType(source, R.id.tv_no_task, "field 'tv_no_task'", ImageView.class);
    target.lv_task_select = Utils.findRequiredViewAsType(source, R.id.lv_task_select, "field 'lv_task_select'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_assign_task_next, "field 'rl_assign_task_next' and method 'submitTask'");
    target.rl_assign_task_next = Utils.castView(view, R.id.rl_assign_task_next, "field 'rl_assign_task_next'", TextView.class);
    rlAssignTaskNextView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap does not start
    // TaskChoiceClassActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitTask();
      }
    });
  }

  @Override
  public void unbind() {
    SelectTaskActivity target = this.target;
    // A second unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_no_task = null;
    target.lv_task_select = null;
    target.rl_assign_task_next = null;

    // Removing the listener drops its reference to the activity.
    rlAssignTaskNextView.setOnClickListener(null);
    rlAssignTaskNextView = null;
  }
}
