/*
 * Binds SkillLiveDetailsActivity's ViewPager field and releases it. The constructor looks up
 * R.id.vp_content in the given view, or in the window's decor view by default, and unbind sets the
 * field back to null.
 */
package com.galmetec.teacher.android.activity.skill;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class SkillLiveDetailsActivity_ViewBinding implements Unbinder {
  private SkillLiveDetailsActivity target;

  public SkillLiveDetailsActivity_ViewBinding(SkillLiveDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SkillLiveDetailsActivity_ViewBinding(SkillLiveDetailsActivity target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SkillLiveDetailsActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
  }
}
