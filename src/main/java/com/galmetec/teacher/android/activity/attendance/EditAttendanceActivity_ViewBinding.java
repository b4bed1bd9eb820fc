/*
 * Connects the attendance-edit screen to its layout. The constructor looks up six required views
 * in the given root view and stores them in the activity's fields. It also attaches debounced
 * click listeners that call selectTime and onViewClicked. Two of those views are kept here as
 * well, so unbind can later detach their listeners. unbind clears every field it set and works
 * only once; a second call throws IllegalStateException.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class EditAttendanceActivity_ViewBinding implements Unbinder {
    private EditAttendanceActivity target;

    /**
     * Kept only so unbind can remove the click listener after the activity's own field has been
     * nulled.
     */
    private View activityAttendanceDetailTopRlView;
    private View classRelView;

    public EditAttendanceActivity_ViewBinding(EditAttendanceActivity target) {
        // With no explicit root, views are searched in the window's decor view, so the activity's
        // content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public EditAttendanceActivity_ViewBinding(final EditAttendanceActivity target, View source) {
        this.target = target;

        target.activityAttendanceDetailTopTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_top_time_tv, "field 'activityAttendanceDetailTopTimeTv'", TextView.class);
        // Looked up as a plain View first so the same instance can be cast into the field and also
        // given the listener; the description string is what a missing id reports.
        View view = Utils.findRequiredView(source, R.id.activity_attendance_detail_top_rl, "field 'activityAttendanceDetailTopRl' and method 'selectTime'");
        target.activityAttendanceDetailTopRl = Utils.castView(view, R.id.activity_attendance_detail_top_rl, "field 'activityAttendanceDetailTopRl'", RelativeLayout.class);
        activityAttendanceDetailTopRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTime();
            }
        });
        target.classTv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'classTv'", TextView.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.class_rel, "field 'classRel' and method 'onViewClicked'");
        target.classRel = Utils.castView(view, R.id.class_rel, "field 'classRel'", RelativeLayout.class);
        classRelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.activityAttendanceDetailLv = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_lv, "field 'activityAttendanceDetailLv'", ListView.class);
    }

    @Override
    public void unbind() {
        EditAttendanceActivity target = this.target;
        // A null target marks the binding as released, which is what makes a repeat call fail
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityAttendanceDetailTopTimeTv = null;
        target.activityAttendanceDetailTopRl = null;
        target.classTv = null;
        target.backIv = null;
        target.classRel = null;
        target.activityAttendanceDetailLv = null;

        // Listeners are removed through the saved views, because the activity's fields were
        // already set to null above.
        activityAttendanceDetailTopRlView.setOnClickListener(null);
        activityAttendanceDetailTopRlView = null;
        classRelView.setOnClickListener(null);
        classRelView = null;
    }
}
