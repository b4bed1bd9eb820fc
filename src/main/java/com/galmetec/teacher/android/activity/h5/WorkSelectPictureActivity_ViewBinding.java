/*
 * Wires WorkSelectPictureActivity's views and clicks by id: it assigns the grid and finish views
 * to the activity's fields, sends finish clicks to next and preview clicks to preview, and unbind
 * undoes all of it. Both click listeners are DebouncingOnClickListener instances, which drop a
 * click arriving right after another.
 */
package com.galmetec.teacher.android.activity.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class WorkSelectPictureActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings were already released.
   */
  private WorkSelectPictureActivity target;

  /**
   * Kept only so unbind can detach the finish button's listener.
   */
  private View view2131296408;

  /**
   * Kept only so unbind can detach the preview button's listener.
   */
  private View view2131296409;

  @UiThread
  public WorkSelectPictureActivity_ViewBinding(WorkSelectPictureActivity target) {
    // With only an activity given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkSelectPictureActivity_ViewBinding(final WorkSelectPictureActivity target,
      View source) {
    this.target = target;

    View view;
    target.activity_select_picture_rv = Utils.findRequiredViewAsType(source, R.id.activity_select_picture_rv, "field 'activity_select_picture_rv'", RecyclerView.class);
    // The finish view is looked up once and serves both as the bound field and as the click target
    // for next.
    view = Utils.findRequiredView(source, R.id.activity_select_picture_bottom_finish_tv, "field 'activity_select_picture_bottom_finish_tv' and method 'next'");
    target.activity_select_picture_bottom_finish_tv = Utils.castView(view, R.id.activity_select_picture_bottom_finish_tv, "field 'activity_select_picture_bottom_finish_tv'", TextView.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_select_picture_bottom_preview_tv, "method 'preview'");
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preview();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkSelectPictureActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_select_picture_rv = null;
    target.activity_select_picture_bottom_finish_tv = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
  }
}
