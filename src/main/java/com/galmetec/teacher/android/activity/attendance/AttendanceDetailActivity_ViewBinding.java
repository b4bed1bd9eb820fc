/*
 * Binds the views of AttendanceDetailActivity and wires two click handlers: the next text view
 * calls submit and the top layout calls selectTime. The two clicked views are kept in fields so
 * unbind can remove their listeners after nulling the view fields. unbind may run only once, and a
 * second call throws.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class AttendanceDetailActivity_ViewBinding implements Unbinder {
    private AttendanceDetailActivity target;

    /**
     * Hold the two views given click listeners so unbind can detach them.
     */
    private View view2131296341;
    private View view2131296349;

    public AttendanceDetailActivity_ViewBinding(AttendanceDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AttendanceDetailActivity_ViewBinding(final AttendanceDetailActivity target, View source) {
        this.target = target;

        View view;
        target.activity_attendance_detail_top_time_tv = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_top_time_tv, "field 'activity_attendance_detail_top_time_tv'", TextView.class);
        target.activity_attendance_detail_lv = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_lv, "field 'activity_attendance_detail_lv'", ListView.class);
        // Looked up with findRequiredView and then cast, because this view serves both as a field
        // and as a click source.
        view = Utils.findRequiredView(source, R.id.activity_attendance_detail_next_tv, "field 'activity_attendance_detail_next_tv' and method 'submit'");
        target.activity_attendance_detail_next_tv = Utils.castView(view, R.id.activity_attendance_detail_next_tv, "field 'activity_attendance_detail_next_tv'", TextView.class);
        view2131296341 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which
        // forwards to target.submit; target is final so the anonymous listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.activity_attendance_detail_title_num_tv = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_title_num_tv, "field 'activity_attendance_detail_title_num_tv'", TextView.class);
        target.activity_attendance_detail_title_end_tv = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_title_end_tv, "field 'activity_attendance_detail_title_end_tv'", TextView.class);
        // The top layout is only a click source, not a field, so it is looked up without a type
        // and kept only for unbind.
        view = Utils.findRequiredView(source, R.id.activity_attendance_detail_top_rl, "method 'selectTime'");
        view2131296349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTime();
            }
        });
    }

    @Override
    public void unbind() {
        AttendanceDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_attendance_detail_top_time_tv = null;
        target.activity_attendance_detail_lv = null;
        target.activity_attendance_detail_next_tv = null;
        target.activity_attendance_detail_title_num_tv = null;
        target.activity_attendance_detail_title_end_tv = null;

        view2131296341.setOnClickListener(null);
        view2131296341 = null;
        view2131296349.setOnClickListener(null);
        view2131296349 = null;
    }
}
