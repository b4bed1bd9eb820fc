/*
 * Binds KlassManagerActivity's WebView field to the view with id wv_make_work, searching the decor
 * view when no root is passed. unbind clears the field and the stored target, so a second call
 * throws IllegalStateException instead of clearing again.
 */
package com.galmetec.teacher.android.activity.h5;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.galmetec.teacher.android.R;

public class KlassManagerActivity_ViewBinding implements Unbinder {

    private KlassManagerActivity target;

    public KlassManagerActivity_ViewBinding(KlassManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KlassManagerActivity_ViewBinding(KlassManagerActivity target, View source) {
        this.target = target;

        target.wvMakeWork = Utils
                .findRequiredViewAsType(source, R.id.wv_make_work, "field 'wvMakeWork'", WebView.class);
    }

    @Override
    public void unbind() {
        KlassManagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.wvMakeWork = null;
    }
}
