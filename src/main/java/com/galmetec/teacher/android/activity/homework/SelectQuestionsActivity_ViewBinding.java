/*
 * Wires SelectQuestionsActivity to its layout with ButterKnife: the constructor looks up each
 * required view by resource ID, stores it in the activity's public field, and attaches click
 * handlers that call the activity's activity_select_questions_next_tv, showSelectType and
 * showSelectDiff methods. The three clickable views are also kept here so that unbind can detach
 * their listeners after nulling the activity's fields. Construction has to happen after the
 * activity's layout is set, because a missing ID or a wrong view type makes the lookup throw.
 * unbind may be called only once.
 */
package com.galmetec.teacher.android.activity.homework;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class SelectQuestionsActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private SelectQuestionsActivity target;
    /**
     * Kept only so unbind can remove the next button's listener; the activity's own field for the
     * button is nulled separately.
     */
    private View selectNextTvView;
    private View questionTypeRlView;
    private View questionDiffRlView;


    /**
     * Searches the whole window through its decor view, so every ID below must be somewhere in the
     * activity's content.
     */
    public SelectQuestionsActivity_ViewBinding(SelectQuestionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectQuestionsActivity_ViewBinding(final SelectQuestionsActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if the ID is absent from source or the view is
        // not of the given class; the quoted text only names the field in that error message.
        target.activity_select_questions_no_iv = Utils.findRequiredViewAsType(source, R.id.activity_select_questions_no_iv, "field 'activity_select_questions_no_iv'", ImageView.class);
        target.activity_select_questions_lv = Utils.findRequiredViewAsType(source, R.id.activity_select_questions_lv, "field 'activity_select_questions_lv'", ListView.class);
        target.activity_select_questions_bottom_rl = Utils.findRequiredViewAsType(source, R.id.activity_select_questions_bottom_rl, "field 'activity_select_questions_bottom_rl'", RelativeLayout.class);
        target.activity_select_questions_num_tv = Utils.findRequiredViewAsType(source, R.id.activity_select_questions_num_tv, "field 'activity_select_questions_num_tv'", TextView.class);

        //TextView
        View view = Utils.findRequiredView(source, R.id.activity_select_questions_next_tv, "field 'activity_select_questions_next_tv' and method 'activity_select_questions_next_tv'");
        // The next button is fetched once as a plain View, then cast for the activity field and
        // kept in selectNextTvView, so one instance gets both the field and the click handler.
        target.activity_select_questions_next_tv = Utils.castView(view, R.id.activity_select_questions_next_tv, "field 'activity_select_questions_next_tv'", TextView.class);
        selectNextTvView = view;
        // DebouncingOnClickListener ignores clicks until a runnable it posts to the main thread
        // re-enables them, so a quick double tap calls activity_select_questions_next_tv only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.activity_select_questions_next_tv();
            }
        });
        target.activity_select_questions_total_score_tv = Utils.findRequiredViewAsType(source, R.id.activity_select_questions_total_score_tv, "field 'activity_select_questions_total_score_tv'", TextView.class);
        target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.activity_select_question_all_select_cb, "field 'cbSelectAll'", CheckBox.class);
        target.activity_select_questions_screen = Utils.findRequiredViewAsType(source, R.id.activity_select_questions_screen, "field 'activity_select_questions_screen'", LinearLayout.class);
        target.activity_select_questions_question_type = Utils.findRequiredViewAsType(source, R.id.activity_select_questions_question_type, "field 'activity_select_questions_question_type'", TextView.class);
        target.activity_select_questions_question_level = Utils.findRequiredViewAsType(source, R.id.activity_select_questions_question_level, "field 'activity_select_questions_question_level'", TextView.class);
        target.activity_select_questions_question_type_iv = Utils.findRequiredViewAsType(source, R.id.activity_select_questions_question_type_iv, "field 'activity_select_questions_question_type_iv'", ImageView.class);
        target.activity_select_questions_question_diff_iv = Utils.findRequiredViewAsType(source, R.id.activity_select_questions_question_diff_iv, "field 'activity_select_questions_question_diff_iv'", ImageView.class);
        target.activity_select_question_main_rl = Utils.findRequiredViewAsType(source, R.id.activity_select_question_main_rl, "field 'activity_select_question_main_rl'", RelativeLayout.class);

        // The type and difficulty rows have no field on the activity; they are looked up only to
        // attach click handlers and are kept here for unbind.
        view = Utils.findRequiredView(source, R.id.activity_select_questions_question_type_rl, "method 'showSelectType'");
        questionTypeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.showSelectType();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_select_questions_question_diff_rl, "method 'showSelectDiff'");
        questionDiffRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.showSelectDiff();
            }
        });
    }

    /**
     * Releases the activity's references to its views and detaches the three click handlers; a
     * second call throws IllegalStateException because target is already null.
     */
    public void unbind() {
        SelectQuestionsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so any later unbind call takes the exception branch above.
            this.target = null;
            target.activity_select_questions_no_iv = null;
            target.activity_select_questions_lv = null;
            target.activity_select_questions_bottom_rl = null;
            target.activity_select_questions_num_tv = null;
            target.activity_select_questions_next_tv = null;
            target.activity_select_questions_total_score_tv = null;
            target.cbSelectAll = null;
            target.activity_select_questions_screen = null;
            target.activity_select_questions_question_type = null;
            target.activity_select_questions_question_level = null;
            target.activity_select_questions_question_type_iv = null;
            target.activity_select_questions_question_diff_iv = null;
            target.activity_select_question_main_rl = null;
            // Each anonymous handler captures target, so clearing the listeners breaks the views'
            // link back to the activity.
            selectNextTvView.setOnClickListener(null);
            selectNextTvView = null;
            questionTypeRlView.setOnClickListener(null);
            questionTypeRlView = null;
            questionDiffRlView.setOnClickListener(null);
            questionDiffRlView = null;
        }
    }
}
