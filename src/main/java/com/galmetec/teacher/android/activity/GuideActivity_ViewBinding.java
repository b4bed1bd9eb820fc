/*
 * Binds GuideActivity's banner field to the banner_guide_background view, by default looked up in
 * the window's decor view. unbind nulls the field, and a second unbind throws because the target
 * is already cleared.
 */
package com.galmetec.teacher.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galmetec.teacher.android.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mGuideBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_background, "field 'mGuideBanner'", BGABanner.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideBanner = null;
  }
}
