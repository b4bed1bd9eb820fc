/*
 * Connects WorkCameraActivity to its layout with Butterknife. The constructor looks up seven
 * required views by id and stores them in the activity's public fields, and gives the three mode
 * labels click listeners that call btnSelect; unbind reverses all of this. The one-argument
 * constructor searches the activity's decor view, while the two-argument one takes any root view.
 */
package com.galmetec.teacher.android.activity.h5;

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

public class WorkCameraActivity_ViewBinding implements Unbinder {
    private WorkCameraActivity target;

    /**
     * The three label views are kept so that unbind can remove their listeners.
     */
    private View view2131296361;
    private View view2131296363;
    private View view2131296360;

    public WorkCameraActivity_ViewBinding(WorkCameraActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkCameraActivity_ViewBinding(final WorkCameraActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so
        // dropping or retyping one of these ids in the layout breaks binding.
        target.activity_camera_jv = Utils.findRequiredViewAsType(source, R.id.activity_camera_jv, "field 'activity_camera_jv'", JCameraView.class);
        target.activity_camera_pb = Utils.findRequiredViewAsType(source, R.id.activity_camera_pb, "field 'activity_camera_pb'", ProgressBar.class);
        target.activity_camera_sv_ll = Utils.findRequiredViewAsType(source, R.id.activity_camera_sv_ll, "field 'activity_camera_sv_ll'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.activity_camera_sv_image_tv, "field 'activity_camera_sv_image_tv' and method 'btnSelect'");
        target.activity_camera_sv_image_tv = Utils.castView(view, R.id.activity_camera_sv_image_tv, "field 'activity_camera_sv_image_tv'", TextView.class);
        view2131296361 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap moves the pager only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_camera_sv_video_tv, "field 'activity_camera_sv_video_tv' and method 'btnSelect'");
        target.activity_camera_sv_video_tv = Utils.castView(view, R.id.activity_camera_sv_video_tv, "field 'activity_camera_sv_video_tv'", TextView.class);
        view2131296363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_camera_sv_clip_tv, "field 'activity_camera_sv_clip_tv' and method 'btnSelect'");
        target.activity_camera_sv_clip_tv = Utils.castView(view, R.id.activity_camera_sv_clip_tv, "field 'activity_camera_sv_clip_tv'", TextView.class);
        view2131296360 = view;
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
        WorkCameraActivity target = this.target;
        // A second unbind throws instead of clearing twice; target is nulled first so the binding
        // no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_camera_jv = null;
        target.activity_camera_pb = null;
        target.activity_camera_sv_ll = null;
        target.activity_camera_sv_image_tv = null;
        target.activity_camera_sv_video_tv = null;
        target.activity_camera_sv_clip_tv = null;
        target.activity_camera_vp = null;

        view2131296361.setOnClickListener(null);
        view2131296361 = null;
        view2131296363.setOnClickListener(null);
        view2131296363 = null;
        view2131296360.setOnClickListener(null);
        view2131296360 = null;
    }
}
