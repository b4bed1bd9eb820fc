/*
 * Binds the one list view of the classroom-performance screen. The constructor looks up
 * activity_attendance_detail_lv in the root view and stores it in the activity. unbind clears that
 * field once and throws IllegalStateException if called again.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class KetangBiaoXianlActivity_ViewBinding implements Unbinder {
    private KetangBiaoXianlActivity target;

    public KetangBiaoXianlActivity_ViewBinding(KetangBiaoXianlActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public KetangBiaoXianlActivity_ViewBinding(KetangBiaoXianlActivity target, View source) {
        this.target = target;

        target.activityAttendanceDetailLv = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_lv, "field 'activityAttendanceDetailLv'", ListView.class);
    }

    @Override
    public void unbind() {
        KetangBiaoXianlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityAttendanceDetailLv = null;
    }
}
