/*
 * Fills three public view fields of TaskChoiceClassActivity by id and clears them again on unbind.
 * The single-argument constructor searches the window's decor view, so it works only after the
 * content view is set. Each lookup requires the view to exist with the stated type. unbind nulls
 * the target first, so a second call throws instead of running twice.
 */
package com.galmetec.teacher.android.activity.task;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class TaskChoiceClassActivity_ViewBinding implements Unbinder {
  private TaskChoiceClassActivity target;

  public TaskChoiceClassActivity_ViewBinding(TaskChoiceClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskChoiceClassActivity_ViewBinding(TaskChoiceClassActivity target, View source) {
    this.target = target;

    target.rl_all_select = Utils.findRequiredViewAsType(source, R.id.rl_all_select, "field 'rl_all_select'", RelativeLayout.class);
    target.gv_task_class_choice = Utils.findRequiredViewAsType(source, R.id.gv_task_class_choice, "field 'gv_task_class_choice'", GridView.class);
    // The view with id rl_assign_task is bound to the field rlAssignWorkButton as a TextView.
    target.rlAssignWorkButton = Utils.findRequiredViewAsType(source, R.id.rl_assign_task, "field 'rlAssignWorkButton'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskChoiceClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_all_select = null;
    target.gv_task_class_choice = null;
    target.rlAssignWorkButton = null;
  }
}
