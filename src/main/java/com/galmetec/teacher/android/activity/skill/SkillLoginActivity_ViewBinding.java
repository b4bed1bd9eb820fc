/*
 * Looks up the login screen's views under a root view and stores them in the activity's fields.
 * Clicks on three text views are sent to the activity's one onViewClicked handler through
 * debouncing listeners, so the handler must tell the views apart by the clicked view. The
 * one-argument constructor uses the window's decor view as the root. unbind clears the fields,
 * then removes the listeners, and can run only once.
 */
package com.galmetec.teacher.android.activity.skill;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

/**
 * 点评系统登录
 */

public class SkillLoginActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null there to mark the bindings as
   * cleared.
   */
  private SkillLoginActivity target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners after the
   * activity's own fields are nulled.
   */
  private View view2131296629;
  private View view2131296789;
  private View view2131296603;

  public SkillLoginActivity_ViewBinding(SkillLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SkillLoginActivity_ViewBinding(final SkillLoginActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View, so the same reference serves both the typed
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onViewClicked'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    view2131296629 = view;
    // A debouncing listener drops a click that arrives before the previous one has been handled,
    // so one fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one step; a missing id or wrong type
    // throws here.
    target.etVerCode = Utils.findRequiredViewAsType(source, R.id.et_ver_code, "field 'etVerCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_password_get_tv, "field 'forgetPasswordGetTv' and method 'onViewClicked'");
    target.forgetPasswordGetTv = Utils.castView(view, R.id.forget_password_get_tv, "field 'forgetPasswordGetTv'", TextView.class);
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_login_tv, "field 'backLoginTv' and method 'onViewClicked'");
    target.backLoginTv = Utils.castView(view, R.id.back_login_tv, "field 'backLoginTv'", TextView.class);
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The two checkboxes and two buttons get no listener here, so any click handling for them must
    // be attached by the activity itself.
    target.autoCheckBox=Utils.findRequiredViewAsType(source,R.id.skill_autoLoginBox,"field 'autoCheckBox'",CheckBox.class);
    target.agreePravicyBox=Utils.findRequiredViewAsType(source,R.id.skill_agreementBox,"field 'agreePravicyBox'",CheckBox.class);
    target.agreementTouchBtn=Utils.findRequiredViewAsType(source,R.id.skill_agreementBtn,"field 'agreementTouchBtn'",Button.class);
    target.pravicyTouchBtn=Utils.findRequiredViewAsType(source,R.id.skill_pravicyBtn,"field 'pravicyTouchBtn'",Button.class);
  }

  @Override
  public void unbind() {
    SkillLoginActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_login = null;
    target.etVerCode = null;
    target.forgetPasswordGetTv = null;
    target.backLoginTv = null;
    target.etPhone = null;
    target.autoCheckBox=null;
    target.agreePravicyBox=null;
    target.agreementTouchBtn=null;
    target.pravicyTouchBtn=null;

    // Detaching the listeners drops the views' references to the anonymous classes, which hold the
    // activity.
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
  }
}
