/*
 * Binds JIeChuActivity's tips text, code entry, countdown text, input row and next button. Clicks
 * on both tvCount and tvNext go to the single onViewClicked(View), which switches on the view id.
 * The two clickable views are kept here so unbind can detach their listeners after nulling all
 * five fields. unbind throws if called twice.
 */
package com.galmetec.teacher.android.activity.security;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class JIeChuActivity_ViewBinding implements Unbinder {
  private JIeChuActivity target;

  private View tvCountBoundView;

  private View tvNextBoundView;

  public JIeChuActivity_ViewBinding(JIeChuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JIeChuActivity_ViewBinding(final JIeChuActivity target, View source) {
    this.target = target;

    View view;
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.etEnter = Utils.findRequiredViewAsType(source, R.id.et_enter, "field 'etEnter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'onViewClicked'");
    target.tvCount = Utils.castView(view, R.id.tv_count, "field 'tvCount'", TextView.class);
    tvCountBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through is what lets the activity's switch tell the countdown apart from the
        // next button.
        target.onViewClicked(p0);
      }
    });
    // rlShuru is bound only as a field; it gets no listener.
    target.rlShuru = Utils.findRequiredViewAsType(source, R.id.rl_shuru, "field 'rlShuru'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JIeChuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.etEnter = null;
    target.tvCount = null;
    target.rlShuru = null;
    target.tvNext = null;

    // The listeners are removed through the views stored at bind time, so nulling the activity
    // fields first does not affect this step.
    tvCountBoundView.setOnClickListener(null);
    tvCountBoundView = null;
    tvNextBoundView.setOnClickListener(null);
    tvNextBoundView = null;
  }
}
