/*
 * Links SelectClassActivity's view fields to the views in its layout and sends taps on the bottom
 * bar to onViewClicked. The constructor looks up each id under the given root. unbind clears those
 * fields and the listener, so the activity no longer holds the views. unbind works only once: a
 * second call throws.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.FixedListView;
import com.galmetec.teacher.android.view.MyGridView;

public class SelectClassActivity_ViewBinding implements Unbinder {

    private SelectClassActivity target;

    private View rlBottomView;

    public SelectClassActivity_ViewBinding(SelectClassActivity target) {
        // Searches the window's decor view, so the views are found only once the content layout
        // has been set.
        this(target, target.getWindow().getDecorView());
    }

    public SelectClassActivity_ViewBinding(SelectClassActivity target, View source) {
        this.target = target;

        target.gvGrade = Utils
                .findRequiredViewAsType(source, R.id.gv_grade, "field 'gvGrade'", MyGridView.class);
        target.gvClass = Utils
                .findRequiredViewAsType(source, R.id.gv_class, "field 'gvClass'", MyGridView.class);
        // The bottom bar is kept as a plain View so the same reference can carry the click
        // listener and be cleared in unbind.
        rlBottomView = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
        target.rlBottom = Utils
                .castView(rlBottomView, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);

        // DebouncingOnClickListener guards against taps that come in quick succession, so a burst
        // of taps does not call setResult and finish more than once.
        rlBottomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTerm = Utils
                .findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
        // The list field is bound to the id gv_term.
        target.lvTerm = Utils
                .findRequiredViewAsType(source, R.id.gv_term, "field 'lvTerm'", FixedListView.class);
    }

    @Override
    public void unbind() {
        SelectClassActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gvGrade = null;
        target.gvClass = null;
        target.rlBottom = null;
        target.tvTerm = null;
        target.lvTerm = null;

        rlBottomView.setOnClickListener(null);
        rlBottomView = null;
    }
}
