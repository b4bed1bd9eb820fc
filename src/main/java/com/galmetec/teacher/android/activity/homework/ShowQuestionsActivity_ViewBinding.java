/*
 * Binds ShowQuestionsActivity's list, next button and no-exercise label from the source view by
 * id. Next-button clicks go to next() through a debouncing listener. unbind nulls those fields and
 * detaches the listener, and calling it twice throws IllegalStateException.
 */
package com.galmetec.teacher.android.activity.homework;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class ShowQuestionsActivity_ViewBinding implements Unbinder {
    private ShowQuestionsActivity target;

    private View nextClickView;

    public ShowQuestionsActivity_ViewBinding(ShowQuestionsActivity target) {
        // The activity's decor view serves as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ShowQuestionsActivity_ViewBinding(final ShowQuestionsActivity target, View source) {
        this.target = target;
        target.show_questions_lv = Utils.findRequiredViewAsType(source, R.id.show_questions_lv, "field 'show_questions_lv'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.show_questions_next_tv, "field 'show_questions_next_tv' and method 'next'");
        target.show_questions_next_tv = Utils.castView(view, R.id.show_questions_next_tv, "field 'show_questions_next_tv'", TextView.class);
        // Held so unbind can remove the click listener set below.
        nextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.next();
            }
        });
        target.tvNoExercise = Utils.findRequiredViewAsType(source, R.id.tv_no_exercise, "field 'tvNoExercise'", TextView.class);
    }

    @Override
    public void unbind() {
        ShowQuestionsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.show_questions_lv = null;
        target.show_questions_next_tv = null;
        target.tvNoExercise = null;
        nextClickView.setOnClickListener(null);
        nextClickView = null;
    }
}
