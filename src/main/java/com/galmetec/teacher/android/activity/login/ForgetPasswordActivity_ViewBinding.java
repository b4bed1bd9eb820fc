/*
 * Binds the forgotten-password screen's code button, three input fields and submit button onto the
 * activity's fields. Clicks on the code button go to getValid and clicks on the submit button go
 * to submit, each with the clicked view. unbind() nulls those fields and detaches both listeners,
 * and a second call throws.
 */
package com.galmetec.teacher.android.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;
    /**
     * The two clickable views are kept so that unbind() can remove their listeners.
     */
    private View view7f09017f;
    private View view7f0900a0;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is absent, and castView throws if the view is not
        // a TextView.
        view = Utils.findRequiredView(source, R.id.forget_password_get_tv, "field 'forget_password_get_tv' and method 'getValid'");
        target.forget_password_get_tv = Utils.castView(view, R.id.forget_password_get_tv, "field 'forget_password_get_tv'", TextView.class);
        view7f09017f = view;
        // Debouncing drops extra clicks that arrive before the first has been dispatched, so a
        // double tap cannot send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getValid(p0);
            }
        });
        target.forget_password_code_et = Utils.findRequiredViewAsType(source, R.id.forget_password_code_et, "field 'forget_password_code_et'", EditText.class);
        target.forget_password_et = Utils.findRequiredViewAsType(source, R.id.forget_password_et, "field 'forget_password_et'", EditText.class);
        target.forget_password_confirm_et = Utils.findRequiredViewAsType(source, R.id.forget_password_confirm_et, "field 'forget_password_confirm_et'", EditText.class);
        view = Utils.findRequiredView(source, R.id.forget_password_submit_tv, "field 'forget_password_submit_tv' and method 'submit'");
        target.forget_password_submit_tv = Utils.castView(view, R.id.forget_password_submit_tv, "field 'forget_password_submit_tv'", TextView.class);
        view7f0900a0 = view;
        // The same debouncing guards submit against duplicate reset requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit(p0);
            }
        });

    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind() call fail the null check above.
        this.target = null;

        target.forget_password_get_tv = null;
        target.forget_password_code_et = null;
        target.forget_password_et = null;
        target.forget_password_confirm_et = null;
        target.forget_password_submit_tv = null;

        view7f09017f.setOnClickListener(null);
        view7f09017f = null;
        view7f0900a0.setOnClickListener(null);
        view7f0900a0 = null;
    }
}
