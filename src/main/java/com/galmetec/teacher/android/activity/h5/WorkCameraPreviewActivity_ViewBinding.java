/*
 * Connects a WorkCameraPreviewActivity to its layout: it looks up the preview image, play icon,
 * finish text, rotate icon and previous text, and sends their clicks to play, next, rotate and
 * previous. Each view is found under the source view, cast to its field type and stored on the
 * activity. Every clickable view is also kept in a private field so that unbind can detach its
 * listener. unbind clears the fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.galmetec.teacher.android.activity.h5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class WorkCameraPreviewActivity_ViewBinding implements Unbinder {
  private WorkCameraPreviewActivity target;

  /**
   * The four View fields hold the views that got click listeners, because the previous button has
   * no activity field and unbind needs each view again.
   */
  private View view2131296355;

  private View view2131296354;

  private View view2131296359;

  private View view2131296357;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public WorkCameraPreviewActivity_ViewBinding(WorkCameraPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkCameraPreviewActivity_ViewBinding(final WorkCameraPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.activity_camera_preview_iv = Utils.findRequiredViewAsType(source, R.id.activity_camera_preview_iv, "field 'activity_camera_preview_iv'", ImageView.class);
    // findRequiredView fails at bind time when the id is missing, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.activity_camera_preview_icon, "field 'activity_camera_preview_icon' and method 'play'");
    target.activity_camera_preview_icon = Utils.castView(view, R.id.activity_camera_preview_icon, "field 'activity_camera_preview_icon'", ImageView.class);
    view2131296355 = view;
    // Butter Knife's debouncing listener filters rapid repeated taps, so play runs once per burst
    // of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_camera_preview_finish_tv, "field 'activity_camera_preview_finish_tv' and method 'next'");
    target.activity_camera_preview_finish_tv = Utils.castView(view, R.id.activity_camera_preview_finish_tv, "field 'activity_camera_preview_finish_tv'", TextView.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_camera_preview_rotate_iv, "field 'activity_camera_preview_rotate_iv' and method 'rotate'");
    target.activity_camera_preview_rotate_iv = Utils.castView(view, R.id.activity_camera_preview_rotate_iv, "field 'activity_camera_preview_rotate_iv'", ImageView.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotate();
      }
    });
    // The previous view gets only a click handler, so the only reference to it is the one kept
    // here.
    view = Utils.findRequiredView(source, R.id.activity_camera_preview_previous_tv, "method 'previous'");
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous();
      }
    });
  }

  @Override
  public void unbind() {
    WorkCameraPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the check above instead of
    // running twice.
    this.target = null;

    target.activity_camera_preview_iv = null;
    target.activity_camera_preview_icon = null;
    target.activity_camera_preview_finish_tv = null;
    target.activity_camera_preview_rotate_iv = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
