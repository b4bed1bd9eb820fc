/*
 * Connects the btn_login view to ForgetPwdActivity.onViewClicked through a debounced click
 * listener. No view is stored in an activity field. The bound view is kept here only so unbind can
 * clear its listener, and a second unbind throws IllegalStateException.
 */
package com.galmetec.teacher.android.activity.security;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View btnLoginBoundView;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // The button is looked up only for its click handler, but a missing id still throws.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    btnLoginBoundView.setOnClickListener(null);
    btnLoginBoundView = null;
  }
}
