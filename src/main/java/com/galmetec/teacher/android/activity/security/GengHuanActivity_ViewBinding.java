/*
 * Binds the entry field, the next button and the tips text into GengHuanActivity, and routes
 * next-button clicks to its no-argument onViewClicked. Only the next button's view is kept here,
 * because it is the only one with a listener to remove. unbind nulls the three fields, detaches
 * that listener, and throws if called twice.
 */
package com.galmetec.teacher.android.activity.security;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class GengHuanActivity_ViewBinding implements Unbinder {
  private GengHuanActivity target;

  private View tvNextBoundView;

  public GengHuanActivity_ViewBinding(GengHuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GengHuanActivity_ViewBinding(final GengHuanActivity target, View source) {
    this.target = target;

    View view;
    target.etEnter = Utils.findRequiredViewAsType(source, R.id.et_enter, "field 'etEnter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup is independent, but every one must succeed or construction throws.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    GengHuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEnter = null;
    target.tvNext = null;
    target.tvTips = null;

    tvNextBoundView.setOnClickListener(null);
    tvNextBoundView = null;
  }
}
