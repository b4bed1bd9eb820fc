/*
 * Connects PersonHonorActivity to its layout. The constructor looks up each required view and
 * stores it in the activity's fields. It also attaches debounced click listeners that route the
 * three tab views to studentHonorTo, studentHonorYes and studentHonorNo. The tab views are kept
 * here as well, so unbind can detach their listeners after nulling the activity's fields; unbind
 * may run only once.
 */
package com.galmetec.teacher.android.activity.outside;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class PersonHonorActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null target means the bindings are already gone.
     */
    private PersonHonorActivity target;

    /**
     * The three clickable tab views, held only so that unbind can remove their listeners.
     */
    private View view2131297637;
    private View view2131297638;
    private View view2131297636;

    public PersonHonorActivity_ViewBinding(PersonHonorActivity target) {
        // Uses the window's decor view as the root, so it must be created after the activity has
        // set its content layout, or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PersonHonorActivity_ViewBinding(final PersonHonorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from the layout, and the quoted field and
        // method names go into its error message.
        view = Utils.findRequiredView(source, R.id.student_honor_to_tv, "field 'student_honor_to_tv' and method 'studentHonorTo'");
        target.student_honor_to_tv = Utils.castView(view, R.id.student_honor_to_tv, "field 'student_honor_to_tv'", TextView.class);
        view2131297637 = view;
        // DebouncingOnClickListener ignores clicks that come right after a previous one, so a
        // quick double tap does not switch tabs and fire requests twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.studentHonorTo();
            }
        });
        view = Utils.findRequiredView(source, R.id.student_honor_yes_tv, "field 'student_honor_yes_tv' and method 'studentHonorYes'");
        target.student_honor_yes_tv = Utils.castView(view, R.id.student_honor_yes_tv, "field 'student_honor_yes_tv'", TextView.class);
        view2131297638 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.studentHonorYes();
            }
        });
        view = Utils.findRequiredView(source, R.id.student_honor_no_tv, "field 'student_honor_no_tv' and method 'studentHonorNo'");
        target.student_honor_no_tv = Utils.castView(view, R.id.student_honor_no_tv, "field 'student_honor_no_tv'", TextView.class);
        view2131297636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.studentHonorNo();
            }
        });

        // The list, the empty panel and the header views have no listeners, so they are only
        // looked up and cast.
        target.student_honor_lv = Utils.findRequiredViewAsType(source, R.id.student_honor_lv, "field 'student_honor_lv'", RecyclerView.class);
        target.activity_student_no_rl = Utils.findRequiredViewAsType(source, R.id.activity_student_no_rl, "field 'activity_student_no_rl'", RelativeLayout.class);
        target.studentHeadIv = Utils.findRequiredViewAsType(source, R.id.student_head_iv, "field 'studentHeadIv'", ImageView.class);
        target.studentNameTv = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'studentNameTv'", TextView.class);
        target.studentGradeTv = Utils.findRequiredViewAsType(source, R.id.student_grade_tv, "field 'studentGradeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonHonorActivity target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.student_honor_to_tv = null;
        target.student_honor_yes_tv = null;
        target.student_honor_no_tv = null;
        target.student_honor_lv = null;
        target.activity_student_no_rl = null;
        target.studentHeadIv = null;
        target.studentNameTv = null;
        target.studentGradeTv = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        view2131297637.setOnClickListener(null);
        view2131297637 = null;
        view2131297638.setOnClickListener(null);
        view2131297638 = null;
        view2131297636.setOnClickListener(null);
        view2131297636 = null;
    }
}
