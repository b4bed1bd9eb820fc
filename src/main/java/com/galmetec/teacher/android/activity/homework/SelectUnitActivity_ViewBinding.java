/*
 * Binds SelectUnitActivity's unit list and next button with ButterKnife and routes next-button
 * clicks through a debouncing listener to the activity's next method. unbind undoes both and may
 * be called only once.
 */
package com.galmetec.teacher.android.activity.homework;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class SelectUnitActivity_ViewBinding implements Unbinder {

    private SelectUnitActivity target;
    private View selectNextView;

    /**
     * Looks up views in the window's decor view, so the activity's layout must already be set.
     */
    public SelectUnitActivity_ViewBinding(SelectUnitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectUnitActivity_ViewBinding(final SelectUnitActivity target, View source) {
        this.target = target;

        target.activity_select_unit_lv = Utils.findRequiredViewAsType(source, R.id.activity_select_unit_lv, "field 'activity_select_unit_lv'", ListView.class);
        //tv
        View view = Utils.findRequiredView(source, R.id.activity_select_unit_next, "field 'activity_select_unit_next' and method 'next'");
        // The next button is fetched once as a View, cast for the activity field, and kept in
        // selectNextView so unbind can detach its listener.
        target.activity_select_unit_next = Utils.castView(view, R.id.activity_select_unit_next, "field 'activity_select_unit_next'", TextView.class);
        selectNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.next();
            }
        });
    }

    /**
     * Nulls target first, so a second call throws IllegalStateException, then clears both activity
     * fields and the button's listener.
     */
    public void unbind() {
        SelectUnitActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.activity_select_unit_lv = null;
            target.activity_select_unit_next = null;
            selectNextView.setOnClickListener(null);
            selectNextView = null;
        }
    }
}
