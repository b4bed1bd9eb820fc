/*
 * Binds an AttendanceActivity's com.tencent.smtt.sdk WebView and its enclosing FrameLayout to the
 * activity's fields, with no click handlers. Both lookups throw if an id is missing or the view
 * has another type. unbind nulls both fields and throws if it runs twice.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.galmetec.teacher.android.R;

public class AttendanceActivity_ViewBinding implements Unbinder {
    private AttendanceActivity target;

    public AttendanceActivity_ViewBinding(AttendanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AttendanceActivity_ViewBinding(AttendanceActivity target, View source) {
        this.target = target;

        // The view in the layout must be the com.tencent.smtt.sdk WebView class, not
        // android.webkit.WebView, or the type check fails.
        target.wvAttendance = Utils.findRequiredViewAsType(source, R.id.wv_attendance, "field 'wvAttendance'", WebView.class);
        target.attendanceH5Main = Utils.findRequiredViewAsType(source, R.id.attendance_h5_main, "field 'attendanceH5Main'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AttendanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw.
        this.target = null;

        target.wvAttendance = null;
        target.attendanceH5Main = null;
    }
}
