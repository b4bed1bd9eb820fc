/*
 * Binds TaskSelectContentActivity's two list views by id and routes clicks on the next button to
 * its next() method, undoing both on unbind.
 */
package com.galmetec.teacher.android.activity.task;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class TaskSelectContentActivity_ViewBinding implements Unbinder {
  private TaskSelectContentActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View taskSelectNextTv;

  public TaskSelectContentActivity_ViewBinding(TaskSelectContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskSelectContentActivity_ViewBinding(final TaskSelectContentActivity target, View source) {
    this.target = target;

    View view;
    target.task_select_content_grade_lv = Utils.findRequiredViewAsType(source, R.id.task_select_content_grade_lv, "field 'task_select_content_grade_lv'", ListView.class);
    target.task_select_content_unit_lv = Utils.findRequiredViewAsType(source, R.id.task_select_content_unit_lv, "field 'task_select_content_unit_lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.task_select_next_tv, "method 'next'");
    taskSelectNextTv = view;
    // ButterKnife's debouncing listener calls next() for the first click and ignores repeat clicks
    // that arrive before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    TaskSelectContentActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task_select_content_grade_lv = null;
    target.task_select_content_unit_lv = null;

    // Removing the listener stops later clicks from reaching an activity whose bound fields were
    // just cleared.
    taskSelectNextTv.setOnClickListener(null);
    taskSelectNextTv = null;
  }
}
