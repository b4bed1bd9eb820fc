/*
 * Binds TaskListActivity's three annotated view fields to the views found by their ids, and clears
 * those fields on unbind.
 */
package com.galmetec.teacher.android.activity.task;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galmetec.teacher.android.R;

public class TaskListActivity_ViewBinding implements Unbinder {
  private TaskListActivity target;

  public TaskListActivity_ViewBinding(TaskListActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TaskListActivity_ViewBinding(TaskListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that message.
    target.activity_task_elv = Utils.findRequiredViewAsType(source, R.id.activity_task_elv, "field 'activity_task_elv'", ExpandableListView.class);
    target.activity_task_rl = Utils.findRequiredViewAsType(source, R.id.activity_task_rl, "field 'activity_task_rl'", RelativeLayout.class);
    target.activityRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_refreshLayout, "field 'activityRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TaskListActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_task_elv = null;
    target.activity_task_rl = null;
    target.activityRefreshLayout = null;
  }
}
