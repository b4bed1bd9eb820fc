/*
 * Fills CameraActivity's public view fields with views found by id, either in the window's decor
 * view or in a given root. It also routes clicks on the three mode labels to btnSelect. The
 * lookups are Butterknife's required kind, so a missing id fails at construction instead of
 * leaving a null field. unbind clears the fields and listeners, and imageTvView, videoTvView and
 * clipTvView are kept only so their listeners can be removed then.
 */
package com.galmetec.teacher.android.activity.association.camera;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.camera.cameralibrary.JCameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View imageTvView;
  private View videoTvView;
  private View clipTvView;

  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.activity_camera_jv = Utils.findRequiredViewAsType(source, R.id.activity_camera_jv, "field 'activity_camera_jv'", JCameraView.class);
    target.activity_camera_pb = Utils.findRequiredViewAsType(source, R.id.activity_camera_pb, "field 'activity_camera_pb'", ProgressBar.class);
    target.activity_camera_sv_ll = Utils.findRequiredViewAsType(source, R.id.activity_camera_sv_ll, "field 'activity_camera_sv_ll'", RelativeLayout.class);
    // The description string names both the field and the method, so a lookup failure says what
    // needed this view.
    view = Utils.findRequiredView(source, R.id.activity_camera_sv_image_tv, "field 'activity_camera_sv_image_tv' and method 'btnSelect'");
    target.activity_camera_sv_image_tv = Utils.castView(view, R.id.activity_camera_sv_image_tv, "field 'activity_camera_sv_image_tv'", TextView.class);
    imageTvView = view;
    // The debouncing listener drops rapid repeat clicks, then passes the clicked view to
    // btnSelect, whose id picks the page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_camera_sv_video_tv, "field 'activity_camera_sv_video_tv' and method 'btnSelect'");
    target.activity_camera_sv_video_tv = Utils.castView(view, R.id.activity_camera_sv_video_tv, "field 'activity_camera_sv_video_tv'", TextView.class);
    videoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_camera_sv_clip_tv, "field 'activity_camera_sv_clip_tv' and method 'btnSelect'");
    target.activity_camera_sv_clip_tv = Utils.castView(view, R.id.activity_camera_sv_clip_tv, "field 'activity_camera_sv_clip_tv'", TextView.class);
    clipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelect(p0);
      }
    });
    target.activity_camera_vp = Utils.findRequiredViewAsType(source, R.id.activity_camera_vp, "field 'activity_camera_vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_camera_jv = null;
    target.activity_camera_pb = null;
    target.activity_camera_sv_ll = null;
    target.activity_camera_sv_image_tv = null;
    target.activity_camera_sv_video_tv = null;
    target.activity_camera_sv_clip_tv = null;
    target.activity_camera_vp = null;

    imageTvView.setOnClickListener(null);
    imageTvView = null;
    videoTvView.setOnClickListener(null);
    videoTvView = null;
    clipTvView.setOnClickListener(null);
    clipTvView = null;
  }
}
