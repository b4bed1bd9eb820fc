/*
 * Binds MainActivity's views: the constructor finds each required view under a root view, assigns
 * it to the activity's field, and attaches debounced click listeners to the three tab containers,
 * which call homeClick, outsideClick and myClick. unbind reverses this by nulling the fields and
 * removing the listeners. After it runs, the binder cannot be used again.
 */
package com.galmetec.teacher.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of these three fields holds one tab container only so that unbind can remove its click
   * listener.
   */
  private View view2131296376;

  private View view2131296380;

  private View view2131296378;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.activity_main_vp = Utils.findRequiredViewAsType(source, R.id.activity_main_vp, "field 'activity_main_vp'", NoScrollViewPager.class);
    target.activity_home_home_iv = Utils.findRequiredViewAsType(source, R.id.activity_home_home_iv, "field 'activity_home_home_iv'", ImageView.class);
    target.activity_home_outside_iv = Utils.findRequiredViewAsType(source, R.id.activity_home_outside_iv, "field 'activity_home_outside_iv'", ImageView.class);
    target.activity_home_my_iv = Utils.findRequiredViewAsType(source, R.id.activity_home_my_iv, "field 'activity_home_my_iv'", ImageView.class);
    target.activity_main_view = Utils.findRequiredViewAsType(source, R.id.activity_main_view, "field 'activity_main_view'", RelativeLayout.class);
    target.activity_main_bottom_ll = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_ll, "field 'activity_main_bottom_ll'", LinearLayout.class);
    target.homeTv = Utils.findRequiredViewAsType(source, R.id.home_tv, "field 'homeTv'", TextView.class);
    target.outTv = Utils.findRequiredViewAsType(source, R.id.out_tv, "field 'outTv'", TextView.class);
    target.mineTv = Utils.findRequiredViewAsType(source, R.id.mine_tv, "field 'mineTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_home_home_ll, "method 'homeClick'");
    view2131296376 = view;
    // The debouncing listener drops a click that follows another before the next frame, then calls
    // the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_outside_ll, "method 'outsideClick'");
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outsideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_my_ll, "method 'myClick'");
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_main_vp = null;
    target.activity_home_home_iv = null;
    target.activity_home_outside_iv = null;
    target.activity_home_my_iv = null;
    target.activity_main_view = null;
    target.activity_main_bottom_ll = null;
    target.homeTv = null;
    target.outTv = null;
    target.mineTv = null;

    // Removing the listeners means the views no longer hold a reference back to the activity.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
  }
}
