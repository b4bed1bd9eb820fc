/*
 * Connects SecurityCenterActivity's view fields and click handling to its inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id and casts the text
 * views into the activity's fields. It attaches a debouncing click listener to the three clickable
 * rows, and each listener forwards the clicked view to onViewClicked. The row views are also kept
 * here so unbind can detach their listeners, and unbind may run only once.
 */
package com.galmetec.teacher.android.activity.security;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class SecurityCenterActivity_ViewBinding implements Unbinder {
  private SecurityCenterActivity target;

  private View outLoginView;
  private View rlEditPasswordView;
  private View rlBangdingView;

  public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target) {
    // The one-argument form searches from the window's decor view. It must therefore run after the
    // activity's content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SecurityCenterActivity_ViewBinding(final SecurityCenterActivity target, View source) {
    this.target = target;

    View view;
    target.powEdit = Utils.findRequiredViewAsType(source, R.id.pow_edit, "field 'powEdit'", TextView.class);
    // findRequiredView throws if the id is not in the layout. The description string goes into
    // that error message.
    view = Utils.findRequiredView(source, R.id.out_login, "field 'outLogin' and method 'onViewClicked'");
    target.outLogin = Utils.castView(view, R.id.out_login, "field 'outLogin'", TextView.class);
    outLoginView = view;
    // DebouncingOnClickListener ignores further clicks until it is reset after the current one is
    // handled, so a double tap cannot open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The activity has no field for this row, so the view is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.rl_edit_password, "method 'onViewClicked'");
    rlEditPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bangding, "method 'onViewClicked'");
    rlBangdingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecurityCenterActivity target = this.target;
    // A second call finds target already null and throws, so the binding must be released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.powEdit = null;
    target.outLogin = null;
    target.tvPhone = null;

    // Listeners are cleared before the views are dropped, so the rows no longer refer back to the
    // activity through the inner listener classes.
    outLoginView.setOnClickListener(null);
    outLoginView = null;
    rlEditPasswordView.setOnClickListener(null);
    rlEditPasswordView = null;
    rlBangdingView.setOnClickListener(null);
    rlBangdingView = null;
  }
}
