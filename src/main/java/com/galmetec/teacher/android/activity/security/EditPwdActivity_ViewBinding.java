/*
 * Wires the password-editing screen's views into EditPwdActivity's fields and routes their clicks
 * to its handlers, using ButterKnife's Unbinder contract. The constructor finds each view by id
 * under the source view and casts it. For the four clickable views it also keeps a reference here,
 * so unbind can later remove the listener. The submit text calls the no-argument onViewClicked,
 * the forget-password text calls forgetPwd, and both eye icons call onViewClicked with the clicked
 * view. unbind may run only once; a second call throws.
 */
package com.galmetec.teacher.android.activity.security;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class EditPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which both marks the bindings as cleared and drops the reference to the
   * activity.
   */
  private EditPwdActivity target;

  /**
   * Kept only so unbind can remove the listener installed on this view.
   */
  private View subTvBoundView;

  private View tvForgetPasswordBoundView;

  private View ivShowTypeNewBoundView;

  private View ivShowTypeNewConfirmBoundView;

  public EditPwdActivity_ViewBinding(EditPwdActivity target) {
    // The window's decor view is the search root, so every id must exist somewhere in the
    // activity's inflated window.
    this(target, target.getWindow().getDecorView());
  }

  public EditPwdActivity_ViewBinding(final EditPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error message.
    target.pwdOldEt = Utils.findRequiredViewAsType(source, R.id.pwd_old_et, "field 'pwdOldEt'", EditText.class);
    target.pwdNewEt = Utils.findRequiredViewAsType(source, R.id.pwd_new_et, "field 'pwdNewEt'", EditText.class);
    target.pwdAgain = Utils.findRequiredViewAsType(source, R.id.pwd_again, "field 'pwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sub_tv, "field 'subTv' and method 'onViewClicked'");
    target.subTv = Utils.castView(view, R.id.sub_tv, "field 'subTv'", TextView.class);
    subTvBoundView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so each tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llDivide = Utils.findRequiredViewAsType(source, R.id.ll_divide, "field 'llDivide'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'forgetPwd'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_type_new, "field 'ivShowTypeNew' and method 'onViewClicked'");
    target.ivShowTypeNew = Utils.castView(view, R.id.iv_show_type_new, "field 'ivShowTypeNew'", ImageView.class);
    ivShowTypeNewBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because ivShowTypeNewConfirm calls the same method, so the
        // activity has to branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_type_new_confirm, "field 'ivShowTypeNewConfirm' and method 'onViewClicked'");
    target.ivShowTypeNewConfirm = Utils.castView(view, R.id.iv_show_type_new_confirm, "field 'ivShowTypeNewConfirm'", ImageView.class);
    ivShowTypeNewConfirmBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPwdActivity target = this.target;
    // A second unbind fails fast instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdOldEt = null;
    target.pwdNewEt = null;
    target.pwdAgain = null;
    target.subTv = null;
    target.llDivide = null;
    target.tvForgetPassword = null;
    target.ivShowTypeNew = null;
    target.ivShowTypeNewConfirm = null;

    // Removing the listeners cuts the link from these views back to the activity through the
    // anonymous listener classes.
    subTvBoundView.setOnClickListener(null);
    subTvBoundView = null;
    tvForgetPasswordBoundView.setOnClickListener(null);
    tvForgetPasswordBoundView = null;
    ivShowTypeNewBoundView.setOnClickListener(null);
    ivShowTypeNewBoundView = null;
    ivShowTypeNewConfirmBoundView.setOnClickListener(null);
    ivShowTypeNewConfirmBoundView = null;
  }
}
