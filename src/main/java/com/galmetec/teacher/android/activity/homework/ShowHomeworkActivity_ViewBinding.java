/*
 * Connects ShowHomeworkActivity to its layout. Each annotated field is looked up by id in the
 * source view and cast to its widget type. Clicks on the assign text view are forwarded to
 * activity_show_homework_next_tv through a debouncing listener. unbind reverses this by nulling
 * every field and removing that listener, and it may be called only once.
 */
package com.galmetec.teacher.android.activity.homework;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class ShowHomeworkActivity_ViewBinding implements Unbinder {
    private ShowHomeworkActivity target;
    private View nextClickView;

    public ShowHomeworkActivity_ViewBinding(ShowHomeworkActivity target) {
        // With only the activity given, its window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    public ShowHomeworkActivity_ViewBinding(final ShowHomeworkActivity target, View source) {
        this.target = target;
        target.activity_show_homework_no_tv = Utils.findRequiredViewAsType(source, R.id.activity_show_homework_no_tv, "field 'activity_show_homework_no_tv'", TextView.class);
        target.activity_show_homework_lv = Utils.findRequiredViewAsType(source, R.id.activity_show_homework_lv, "field 'activity_show_homework_lv'", ListView.class);
        target.activity_show_homework_bottom_rl = Utils.findRequiredViewAsType(source, R.id.activity_show_homework_bottom_rl, "field 'activity_show_homework_bottom_rl'", RelativeLayout.class);
        target.activity_show_homework_num_tv = Utils.findRequiredViewAsType(source, R.id.activity_show_homework_num_tv, "field 'activity_show_homework_num_tv'", TextView.class);
        View view;
        // Required lookups throw if an id is not found in the source view, so a layout lacking any
        // of these views fails here rather than on first use.
        view = Utils.findRequiredView(source, R.id.activity_show_homework_next_tv, "field 'activity_show_homework_next_tv' and method 'activity_show_homework_next_tv'");
        target.activity_show_homework_next_tv = Utils.castView(view, R.id.activity_show_homework_next_tv, "field 'activity_show_homework_next_tv'", TextView.class);
        // The view is kept so unbind can detach its click listener.
        nextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.activity_show_homework_next_tv();
            }
        });
        target.activity_show_homework_total_score_tv = Utils.findRequiredViewAsType(source, R.id.activity_show_homework_total_score_tv, "field 'activity_show_homework_total_score_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        ShowHomeworkActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_show_homework_no_tv = null;
        target.activity_show_homework_lv = null;
        target.activity_show_homework_bottom_rl = null;
        target.activity_show_homework_num_tv = null;
        target.activity_show_homework_next_tv = null;
        target.activity_show_homework_total_score_tv = null;

        nextClickView.setOnClickListener(null);
        nextClickView = null;
    }
}
