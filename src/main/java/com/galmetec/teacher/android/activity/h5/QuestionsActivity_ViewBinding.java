/*
 * Binds QuestionsActivity's fullWebView field to the WebView with the id fullWebView, searching
 * the decor view by default. unbind clears the field and the stored target, so calling it twice
 * throws IllegalStateException.
 */
package com.galmetec.teacher.android.activity.h5;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.galmetec.teacher.android.R;

public class QuestionsActivity_ViewBinding implements Unbinder {

    private QuestionsActivity target;

    public QuestionsActivity_ViewBinding(QuestionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuestionsActivity_ViewBinding(QuestionsActivity target, View source) {
        this.target = target;

        target.fullWebView = Utils
                .findRequiredViewAsType(source, R.id.fullWebView, "field 'fullWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        QuestionsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fullWebView = null;
    }
}
