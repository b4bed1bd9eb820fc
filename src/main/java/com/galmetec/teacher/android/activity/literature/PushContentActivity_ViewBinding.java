/*
 * Binds the push-content screen's views onto the activity's fields by id, and sends clicks on the
 * video delete icon to onViewClicked(); unbind() reverses both. Build it after the layout is set,
 * because each lookup is required and fails if its id is absent. Call unbind() once before the
 * activity is discarded.
 */
package com.galmetec.teacher.android.activity.literature;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.ExpandableGridView;

public class PushContentActivity_ViewBinding implements Unbinder {
    private PushContentActivity target;
    /**
     * Kept so that unbind() can detach the click listener from the delete icon.
     */
    private View view7f090240;

    public PushContentActivity_ViewBinding(PushContentActivity target) {
        // Searches the whole window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PushContentActivity_ViewBinding(final PushContentActivity target, View source) {
        this.target = target;

        View view;
        target.activity_send_content_et = Utils.findRequiredViewAsType(source, R.id.activity_send_content_et, "field 'activity_send_content_et'", EditText.class);
        target.activity_send_content_gv = Utils.findRequiredViewAsType(source, R.id.activity_send_content_gv, "field 'activity_send_content_gv'", ExpandableGridView.class);
        target.video_rel = Utils.findRequiredViewAsType(source, R.id.video_rel, "field 'video_rel'", RelativeLayout.class);
        target.video_image_iv = Utils.findRequiredViewAsType(source, R.id.video_image_iv, "field 'video_image_iv'", ImageView.class);
        // One lookup serves both the field and the click binding, and castView then checks that
        // the view really is an ImageView.
        view = Utils.findRequiredView(source, R.id.item_video_delete_iv, "field 'itemVideoDeleteIv' and method 'onViewClicked'");
        target.itemVideoDeleteIv = Utils.castView(view, R.id.item_video_delete_iv, "field 'itemVideoDeleteIv'", ImageView.class);
        view7f090240 = view;
        // Debouncing drops a second click that arrives before the first has finished dispatching,
        // so a double tap does not call onViewClicked() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.nubTv = Utils.findRequiredViewAsType(source, R.id.nub_tv, "field 'nubTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PushContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_send_content_et = null;
        target.activity_send_content_gv = null;
        target.video_rel = null;
        target.video_image_iv = null;
        target.itemVideoDeleteIv = null;
        target.nubTv = null;

        view7f090240.setOnClickListener(null);
        view7f090240 = null;
    }
}
