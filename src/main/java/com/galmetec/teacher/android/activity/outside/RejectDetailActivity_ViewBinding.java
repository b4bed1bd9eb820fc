/*
 * Binds RejectDetailActivity's reason field, counter and confirm view from the layout, and routes
 * debounced clicks on the confirm view to showDialog. unbind nulls those fields and removes the
 * click listener, and it throws if the bindings were already cleared.
 */
package com.galmetec.teacher.android.activity.outside;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class RejectDetailActivity_ViewBinding implements Unbinder {
    private RejectDetailActivity target;

    private View view2131297738;

    public RejectDetailActivity_ViewBinding(RejectDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RejectDetailActivity_ViewBinding(final RejectDetailActivity target, View source) {
        this.target = target;

        View view;
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        // The confirm view is both stored and made clickable, so it goes through findRequiredView
        // and castView instead of findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'showDialog'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        // Kept only so that unbind can detach the listener.
        view2131297738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialog();
            }
        });
    }

    @Override
    public void unbind() {
        RejectDetailActivity target = this.target;
        // target doubles as the bound flag; it is nulled before the fields, so a repeated call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.tvNumber = null;
        target.tvConfirm = null;

        view2131297738.setOnClickListener(null);
        view2131297738 = null;
    }
}
