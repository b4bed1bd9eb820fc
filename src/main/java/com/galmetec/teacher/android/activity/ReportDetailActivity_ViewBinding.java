/*
 * Connects ReportDetailActivity's annotated view fields and its checkFinish handler to the views
 * under a root view. The constructor finds each required view by id, casts it and stores it in the
 * activity's field. The check and extend buttons also get a click listener that forwards to
 * checkFinish, and those two views are kept so unbind can detach their listeners. unbind clears
 * the target and every field, and a second call throws.
 */
package com.galmetec.teacher.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.galmetec.teacher.android.R;

public class ReportDetailActivity_ViewBinding implements Unbinder {
  private ReportDetailActivity target;

  private View view2131297435;

  private View view2131297445;

  @UiThread
  public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
    this.target = target;

    View view;
    target.report_detail_lv = Utils.findRequiredViewAsType(source, R.id.report_detail_lv, "field 'report_detail_lv'", ListView.class);
    // Throws if the id is absent from the tree; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.report_detail_check_completed_tv, "field 'report_detail_check_completed_tv' and method 'checkFinish'");
    target.report_detail_check_completed_tv = Utils.castView(view, R.id.report_detail_check_completed_tv, "field 'report_detail_check_completed_tv'", TextView.class);
    view2131297435 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkFinish(p0);
      }
    });
    target.report_detail_time_end_tv = Utils.findRequiredViewAsType(source, R.id.report_detail_time_end_tv, "field 'report_detail_time_end_tv'", TextView.class);
    target.report_detail_finish_finish_tv = Utils.findRequiredViewAsType(source, R.id.report_detail_finish_finish_tv, "field 'report_detail_finish_finish_tv'", TextView.class);
    target.report_detail_finish_total_tv = Utils.findRequiredViewAsType(source, R.id.report_detail_finish_total_tv, "field 'report_detail_finish_total_tv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.report_detail_yanqi_tv, "field 'reportDetailYanqiTv' and method 'checkFinish'");
    target.reportDetailYanqiTv = Utils.castView(view, R.id.report_detail_yanqi_tv, "field 'reportDetailYanqiTv'", TextView.class);
    view2131297445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkFinish(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.report_detail_lv = null;
    target.report_detail_check_completed_tv = null;
    target.report_detail_time_end_tv = null;
    target.report_detail_finish_finish_tv = null;
    target.report_detail_finish_total_tv = null;
    target.refreshLayout = null;
    target.startTimeTv = null;
    target.reportDetailYanqiTv = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    view2131297435.setOnClickListener(null);
    view2131297435 = null;
    view2131297445.setOnClickListener(null);
    view2131297445 = null;
  }
}
