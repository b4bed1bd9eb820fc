/*
 * Binds MineFragment's WebView field wvMakeWork to the id wv_mine and its FrameLayout to fl_main.
 * There is no single-argument constructor, so the caller must pass the fragment's root view to
 * search. unbind clears both fields and throws if called again.
 */
package com.galmetec.teacher.android.activity.h5;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.galmetec.teacher.android.R;

public class MineFragment_ViewBinding implements Unbinder {

    private MineFragment target;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.wvMakeWork = Utils
                .findRequiredViewAsType(source, R.id.wv_mine, "field 'wvMakeWork'", WebView.class);
        target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.wvMakeWork = null;
        target.flMain = null;
    }
}
