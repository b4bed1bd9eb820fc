/*
 * Binds SkillEvaluationListActivity's tab strip and pager from the inflated layout and clears both
 * on unbind. Both lookups are required, so a layout missing either id fails at bind time. There
 * are no click handlers, and unbind throws if called a second time.
 */
package com.galmetec.teacher.android.activity.skill;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class SkillEvaluationListActivity_ViewBinding implements Unbinder {
  private SkillEvaluationListActivity target;

  public SkillEvaluationListActivity_ViewBinding(SkillEvaluationListActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SkillEvaluationListActivity_ViewBinding(SkillEvaluationListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.skillContentVp = Utils.findRequiredViewAsType(source, R.id.skill_content_vp, "field 'skillContentVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SkillEvaluationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.skillContentVp = null;
  }
}
