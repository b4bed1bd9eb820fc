/*
 * Binds the select-class activity's grade, class and term grids, its term label and its bottom
 * confirm bar to the activity's fields, and routes taps on that bar to onViewClicked. unbind
 * clears these fields and the bar's listener, and throws if it is called again.
 */
package com.galmetec.teacher.android.activity.outside;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.MyGridView;

public class OutSideSelectClassActivity_ViewBinding implements Unbinder {
    private OutSideSelectClassActivity target;

    /**
     * Kept so unbind can remove the listener after it has nulled the activity's rlBottom field.
     */
    private View viewRlBottom;

    public OutSideSelectClassActivity_ViewBinding(OutSideSelectClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OutSideSelectClassActivity_ViewBinding(final OutSideSelectClassActivity target, View source) {
        this.target = target;

        target.gvGrade = Utils.findRequiredViewAsType(source, R.id.gv_grade, "field 'gvGrade'", MyGridView.class);
        target.gvClass = Utils.findRequiredViewAsType(source, R.id.gv_class, "field 'gvClass'", MyGridView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
        target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        viewRlBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
        // The gv_term grid is stored in the field named lvTerm.
        target.lvTerm = Utils.findRequiredViewAsType(source, R.id.gv_term, "field 'lvTerm'", MyGridView.class);
    }

    @Override
    public void unbind() {
        OutSideSelectClassActivity target = this.target;
        // A second unbind throws, because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvGrade = null;
        target.gvClass = null;
        target.rlBottom = null;
        target.tvTerm = null;
        target.lvTerm = null;

        viewRlBottom.setOnClickListener(null);
        viewRlBottom = null;
    }
}
