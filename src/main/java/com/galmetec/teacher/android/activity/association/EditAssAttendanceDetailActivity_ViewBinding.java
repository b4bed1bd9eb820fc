/*
 * Butter Knife binding that finds the attendance ListView by id when constructed and clears it on
 * unbind.
 */
package com.galmetec.teacher.android.activity.association;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class EditAssAttendanceDetailActivity_ViewBinding implements Unbinder {
    private EditAssAttendanceDetailActivity target;

    public EditAssAttendanceDetailActivity_ViewBinding(EditAssAttendanceDetailActivity target) {
        // With no source view given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public EditAssAttendanceDetailActivity_ViewBinding(EditAssAttendanceDetailActivity target, View source) {
        this.target = target;

        target.activityAttendanceDetailLv = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_lv, "field 'activityAttendanceDetailLv'", ListView.class);
    }

    @Override
    public void unbind() {
        EditAssAttendanceDetailActivity target = this.target;
        // unbind works once; a second call throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityAttendanceDetailLv = null;
    }
}
