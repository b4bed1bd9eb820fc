/*
 * Binds the single ListView of PersonalExerciseDetail when created and nulls it in unbind. A
 * second unbind throws, so each binder can be cleared only once.
 */
package com.galmetec.teacher.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class PersonalExerciseDetail_ViewBinding implements Unbinder {
  private PersonalExerciseDetail target;

  @UiThread
  public PersonalExerciseDetail_ViewBinding(PersonalExerciseDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalExerciseDetail_ViewBinding(PersonalExerciseDetail target, View source) {
    this.target = target;

    // Throws if lv_exercise_detail is missing from the layout or is not a ListView.
    target.lvExerciseDetail = Utils.findRequiredViewAsType(source, R.id.lv_exercise_detail, "field 'lvExerciseDetail'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalExerciseDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvExerciseDetail = null;
  }
}
