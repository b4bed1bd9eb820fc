/*
 * Binds the attendance ListView into CreateAssAttendanceDetailActivity's field and clears it again
 * on unbind. The one-argument constructor looks the view up under the activity's decor view.
 */
package com.galmetec.teacher.android.activity.association;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class CreateAssAttendanceDetailActivity_ViewBinding implements Unbinder {
  private CreateAssAttendanceDetailActivity target;

  @UiThread
  public CreateAssAttendanceDetailActivity_ViewBinding(CreateAssAttendanceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAssAttendanceDetailActivity_ViewBinding(CreateAssAttendanceDetailActivity target,
      View source) {
    this.target = target;

    // The lookup fails with a message naming the field if the id is absent or the view is not a
    // ListView.
    target.activityAttendanceDetailLv = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_lv, "field 'activityAttendanceDetailLv'", ListView.class);
  }

  @Override
  public void unbind() {
    CreateAssAttendanceDetailActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityAttendanceDetailLv = null;
  }
}
