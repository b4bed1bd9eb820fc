/*
 * Links ExerciseListActivity's list view, refresh layout and empty view fields to the views with
 * their ids, and clears the fields again in unbind. The one-argument constructor searches the
 * activity window's decor view.
 */
package com.galmetec.teacher.android.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.galmetec.teacher.android.R;

public class ExerciseListActivity_ViewBinding implements Unbinder {
  private ExerciseListActivity target;

  public ExerciseListActivity_ViewBinding(ExerciseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExerciseListActivity_ViewBinding(ExerciseListActivity target, View source) {
    this.target = target;

    target.lvExerciseList = Utils.findRequiredViewAsType(source, R.id.lv_exerices_list, "field 'lvExerciseList'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExerciseListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvExerciseList = null;
    target.refreshLayout = null;
    target.rl_empty = null;
  }
}
