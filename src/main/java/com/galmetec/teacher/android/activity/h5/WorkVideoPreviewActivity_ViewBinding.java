/*
 * Connects WorkVideoPreviewActivity's preview image and finish view: the image is assigned to the
 * activity's field and taps on it call play, taps on the finish view call next, and unbind clears
 * the field and both listeners. A second unbind throws IllegalStateException.
 */
package com.galmetec.teacher.android.activity.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class WorkVideoPreviewActivity_ViewBinding implements Unbinder {
  private WorkVideoPreviewActivity target;

  /**
   * Kept only so unbind can detach the image's click listener.
   */
  private View view2131296459;

  private View view2131296458;

  @UiThread
  public WorkVideoPreviewActivity_ViewBinding(WorkVideoPreviewActivity target) {
    // With only an activity given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkVideoPreviewActivity_ViewBinding(final WorkVideoPreviewActivity target, View source) {
    this.target = target;

    View view;
    // The image view serves both as the bound field and as the play button.
    view = Utils.findRequiredView(source, R.id.activity_video_preview_iv, "field 'activity_video_preview_iv' and method 'play'");
    target.activity_video_preview_iv = Utils.castView(view, R.id.activity_video_preview_iv, "field 'activity_video_preview_iv'", ImageView.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_video_preview_finish_tv, "method 'next'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkVideoPreviewActivity target = this.target;
    // The cleared target doubles as the marker that bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_video_preview_iv = null;

    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
