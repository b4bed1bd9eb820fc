/*
 * Wires a VideoPreviewActivity to its layout. The preview image becomes the
 * activity_video_preview_iv field and also a click target for play, while the finish text view is
 * bound only to next. Both views are kept in fields so that unbind can detach their listeners.
 * unbind also nulls the image field and throws if it is called a second time.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
    private VideoPreviewActivity target;

    private View view2131296459;
    private View view2131296458;

    public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so an error for a missing view
        // reports both uses.
        view = Utils.findRequiredView(source, R.id.activity_video_preview_iv, "field 'activity_video_preview_iv' and method 'play'");
        target.activity_video_preview_iv = Utils.castView(view, R.id.activity_video_preview_iv, "field 'activity_video_preview_iv'", ImageView.class);
        view2131296459 = view;
        // Debounced, so a repeat tap delivered before the listener re-enables does not start a
        // second player.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.play();
            }
        });
        // Looked up only for its click handler; no activity field holds this view.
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
    public void unbind() {
        VideoPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind throw.
        this.target = null;

        target.activity_video_preview_iv = null;

        view2131296459.setOnClickListener(null);
        view2131296459 = null;
        view2131296458.setOnClickListener(null);
        view2131296458 = null;
    }
}
