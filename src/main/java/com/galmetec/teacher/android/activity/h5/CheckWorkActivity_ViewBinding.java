/*
 * Binds CheckWorkActivity's WebView and its FrameLayout container to the ids wv_make_work and
 * fl_main. It searches the activity's decor view unless another root is given. unbind clears both
 * fields and the stored target, so calling it twice throws IllegalStateException.
 */
package com.galmetec.teacher.android.activity.h5;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.galmetec.teacher.android.R;

public class CheckWorkActivity_ViewBinding implements Unbinder {

    private CheckWorkActivity target;

    public CheckWorkActivity_ViewBinding(CheckWorkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CheckWorkActivity_ViewBinding(CheckWorkActivity target, View source) {
        this.target = target;

        target.wvMakeWork = Utils
                .findRequiredViewAsType(source, R.id.wv_make_work, "field 'wvMakeWork'", WebView.class);
        // Both lookups are required: a missing id, or a view of another type, makes the
        // constructor throw.
        target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CheckWorkActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.wvMakeWork = null;
        target.flMain = null;
    }
}
