/*
 * Binds WechatBindViewController's wvMakeWork field to the WebView with id wv_wechatbind,
 * searching the target's window decor view unless another root is given. unbind clears the field
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.galmetec.teacher.android.activity.h5;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.galmetec.teacher.android.R;

public class WechatBindViewController_ViewBinding implements Unbinder {

    private WechatBindViewController target;

    public WechatBindViewController_ViewBinding(WechatBindViewController target) {
        this(target, target.getWindow().getDecorView());
    }

    public WechatBindViewController_ViewBinding(WechatBindViewController target, View source) {
        this.target = target;

        target.wvMakeWork = Utils
                .findRequiredViewAsType(source, R.id.wv_wechatbind, "field 'wvMakeWork'", WebView.class);
    }

    @Override
    public void unbind() {
        WechatBindViewController target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.wvMakeWork = null;
    }
}
