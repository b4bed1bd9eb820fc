/*
 * Connects CreateAttendanceDetailActivity's list field to the view with id
 * activity_attendance_detail_lv in the given root. The one-argument constructor uses the window's
 * decor view as that root. unbind nulls the field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class CreateAttendanceDetailActivity_ViewBinding implements Unbinder {
    private CreateAttendanceDetailActivity target;

    @UiThread
    public CreateAttendanceDetailActivity_ViewBinding(CreateAttendanceDetailActivity target) {
        // Searches the whole window, so the content layout must already be set or the required
        // lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateAttendanceDetailActivity_ViewBinding(CreateAttendanceDetailActivity target, View source) {
        this.target = target;

        target.activityAttendanceDetailLv = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_lv, "field 'activityAttendanceDetailLv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateAttendanceDetailActivity target = this.target;
        // The target is cleared on the first unbind, which makes a second call detectable here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityAttendanceDetailLv = null;
    }
}
