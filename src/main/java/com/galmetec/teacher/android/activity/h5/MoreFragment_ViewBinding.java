/*
 * Binds MoreFragment's WebView field wv_moreFrame to the id wv_more_frame and its FrameLayout
 * moreH5main to more_h5_main. The caller must pass the root view to search, because no constructor
 * takes only the fragment. unbind clears both fields and throws IllegalStateException on a second
 * call.
 */
package com.galmetec.teacher.android.activity.h5;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.galmetec.teacher.android.R;

public class MoreFragment_ViewBinding implements Unbinder {

    private MoreFragment target;

    public MoreFragment_ViewBinding(MoreFragment target, View source) {
        this.target = target;

        target.wv_moreFrame = Utils
                .findRequiredViewAsType(source, R.id.wv_more_frame, "field 'wv_moreFrame'", WebView.class);
        target.moreH5main = Utils
                .findRequiredViewAsType(source, R.id.more_h5_main, "field 'moreH5main'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MoreFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.wv_moreFrame = null;
        target.moreH5main = null;
    }
}
