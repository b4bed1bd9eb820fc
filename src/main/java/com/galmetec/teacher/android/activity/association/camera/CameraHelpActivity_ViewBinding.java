/*
 * Binds CameraHelpActivity's one image view by id, from the decor view or a given root. unbind
 * sets that field to null, and a second call throws because the target reference is cleared on the
 * first.
 */
package com.galmetec.teacher.android.activity.association.camera;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class CameraHelpActivity_ViewBinding implements Unbinder {
  private CameraHelpActivity target;

  public CameraHelpActivity_ViewBinding(CameraHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraHelpActivity_ViewBinding(CameraHelpActivity target, View source) {
    this.target = target;

    target.activity_camera_help_iv = Utils.findRequiredViewAsType(source, R.id.activity_camera_help_iv, "field 'activity_camera_help_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CameraHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_camera_help_iv = null;
  }
}
