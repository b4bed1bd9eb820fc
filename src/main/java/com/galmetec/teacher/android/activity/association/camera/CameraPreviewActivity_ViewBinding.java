/*
 * Connects CameraPreviewActivity's view fields to the views in its layout by id, and routes taps
 * on four of those views to play, next, rotate and previous. The constructor looks up each view,
 * casts it into the matching field and keeps a reference to each clickable view. unbind later
 * clears those fields and click listeners, and may be called only once after construction.
 */
package com.galmetec.teacher.android.activity.association.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class CameraPreviewActivity_ViewBinding implements Unbinder {
    public CameraPreviewActivity_ViewBinding(CameraPreviewActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CameraPreviewActivity_ViewBinding(CameraPreviewActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception thrown when the id is absent from the
        // layout or the view has another type.
        target.activity_camera_preview_iv = Utils.findRequiredViewAsType(source, R.id.activity_camera_preview_iv,
            "field 'activity_camera_preview_iv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.activity_camera_preview_icon,
            "field 'activity_camera_preview_icon' and method 'play'");
        target.activity_camera_preview_icon = Utils.castView(view, R.id.activity_camera_preview_icon,
            "field 'activity_camera_preview_icon'", ImageView.class);
        iconView = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a quick double tap calls play only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.play();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_camera_preview_finish_tv,
            "field 'activity_camera_preview_finish_tv' and method 'next'");
        target.activity_camera_preview_finish_tv = Utils.castView(view, R.id.activity_camera_preview_finish_tv,
            "field 'activity_camera_preview_finish_tv'", TextView.class);
        finishView = view;
        // Debouncing matters most here, since each call to next starts an activity or posts an
        // event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_camera_preview_rotate_iv,
            "field 'activity_camera_preview_rotate_iv' and method 'rotate'");
        target.activity_camera_preview_rotate_iv = Utils.castView(view, R.id.activity_camera_preview_rotate_iv,
            "field 'activity_camera_preview_rotate_iv'", ImageView.class);
        rotateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rotate();
            }
        });
        // The previous button has no field in the activity; only its listener is bound, and
        // previousView is kept solely so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.activity_camera_preview_previous_tv, "method 'previous'");
        previousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.previous();
            }
        });
    }

    /**
     * Non-null from construction until unbind; unbind uses null to mark the bindings as cleared.
     */
    private CameraPreviewActivity target;

    private View iconView;

    private View finishView;

    private View rotateView;

    private View previousView;

    @Override
    public void unbind() {
        CameraPreviewActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_camera_preview_iv = null;
        target.activity_camera_preview_icon = null;
        target.activity_camera_preview_finish_tv = null;
        target.activity_camera_preview_rotate_iv = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reference it.
        iconView.setOnClickListener(null);
        iconView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        rotateView.setOnClickListener(null);
        rotateView = null;
        previousView.setOnClickListener(null);
        previousView = null;
    }
}
