/*
 * Fills the refreshLayout field of TaskDetailDisplayActivity from the view with id
 * activity_refreshLayout, typed as the RefreshLayout interface. The single-argument constructor
 * searches the window's decor view. unbind nulls the field, and it throws if called a second time.
 */
package com.galmetec.teacher.android.activity.task;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.galmetec.teacher.android.R;

public class TaskDetailDisplayActivity_ViewBinding implements Unbinder {
  private TaskDetailDisplayActivity target;

  public TaskDetailDisplayActivity_ViewBinding(TaskDetailDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskDetailDisplayActivity_ViewBinding(TaskDetailDisplayActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    TaskDetailDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
  }
}
