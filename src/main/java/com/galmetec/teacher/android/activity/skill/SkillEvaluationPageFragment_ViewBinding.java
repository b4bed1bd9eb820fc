/*
 * Binds SkillEvaluationPageFragment's list, refresh layout and empty image from the fragment's
 * inflated view, and makes a tap on the empty image call the fragment's retry handler. Only the
 * empty image gets a listener, so only that view is kept for unbind. unbind nulls the fields the
 * fragment's callbacks test, and it throws if run twice.
 */
package com.galmetec.teacher.android.activity.skill;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galmetec.teacher.android.R;

public class SkillEvaluationPageFragment_ViewBinding implements Unbinder {
  private SkillEvaluationPageFragment target;

  private View emptyViewView;

  /**
   * There is no one-argument constructor here; the fragment binds through ButterKnife.bind with
   * its own inflated view.
   */
  public SkillEvaluationPageFragment_ViewBinding(final SkillEvaluationPageFragment target,
      View source) {
    this.target = target;

    View view;
    target.skipSkillList = Utils.findRequiredViewAsType(source, R.id.skip_skill_list, "field 'skipSkillList'", ListView.class);
    target.activityRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_refreshLayout, "field 'activityRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onViewClicked'");
    target.emptyView = Utils.castView(view, R.id.empty_view, "field 'emptyView'", ImageView.class);
    emptyViewView = view;
    // The debouncing listener ignores repeat taps until the current one is handled, so one tap
    // starts one reload. The clicked view is not passed on because onViewClicked takes no
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SkillEvaluationPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skipSkillList = null;
    target.activityRefreshLayout = null;
    target.emptyView = null;

    // The listener is detached before the view is dropped, so the image no longer holds the
    // fragment through it.
    emptyViewView.setOnClickListener(null);
    emptyViewView = null;
  }
}
