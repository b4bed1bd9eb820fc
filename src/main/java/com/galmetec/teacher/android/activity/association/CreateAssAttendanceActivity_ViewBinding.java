/*
 * Connects CreateAssAttendanceActivity to its layout. The constructor finds each view by id, casts
 * it into the activity's field, and makes three of them clickable: rl_time runs selectTime,
 * time_minute_rel runs onViewClicked and rl_bottom runs next. Those three clicked views are also
 * kept in this object so their listeners can be removed later. unbind nulls every field it set and
 * may run only once; a second call throws IllegalStateException because target is already null.
 */
package com.galmetec.teacher.android.activity.association;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class CreateAssAttendanceActivity_ViewBinding implements Unbinder {
    private CreateAssAttendanceActivity target;

    private View rlTimeClickView;
    private View timeMinuteRelClickView;
    private View rlBottomClickView;

    public CreateAssAttendanceActivity_ViewBinding(CreateAssAttendanceActivity target) {
        // The search root is the window's decor view, so the content layout must be in place
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CreateAssAttendanceActivity_ViewBinding(final CreateAssAttendanceActivity target, View source) {
        this.target = target;

        View view;
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.backIvTime = Utils.findRequiredViewAsType(source, R.id.back_iv_time, "field 'backIvTime'", ImageView.class);
        // One lookup serves both the field and the click handler; the description string names
        // both, for the exception raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'selectTime'");
        target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
        rlTimeClickView = view;
        // DebouncingOnClickListener drops taps that come too fast after one another, so a quick
        // double tap does not open the date picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.time_minute_rel, "field 'timeMinuteRel' and method 'onViewClicked'");
        target.timeMinuteRel = Utils.castView(view, R.id.time_minute_rel, "field 'timeMinuteRel'", RelativeLayout.class);
        timeMinuteRelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'next'");
        target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        rlBottomClickView = view;
        // The same debouncing keeps a quick double tap from starting two existence checks through
        // next.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        target.minTv = Utils.findRequiredViewAsType(source, R.id.min_tv, "field 'minTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CreateAssAttendanceActivity target = this.target;
        // target doubles as the bound flag: it is null only after unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.backIvTime = null;
        target.rlTime = null;
        target.timeMinuteRel = null;
        target.backIv = null;
        target.rlBottom = null;
        target.minTv = null;

        // Removing the listeners drops the anonymous click handlers, which hold a reference to the
        // activity.
        rlTimeClickView.setOnClickListener(null);
        rlTimeClickView = null;
        timeMinuteRelClickView.setOnClickListener(null);
        timeMinuteRelClickView = null;
        rlBottomClickView.setOnClickListener(null);
        rlBottomClickView = null;
    }
}
