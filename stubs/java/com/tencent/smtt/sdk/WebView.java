/*
 * Stand-in for the X5 (Tencent TBS) WebView, which no registry serves. It is the platform
 * android.webkit.WebView under the name the app's layouts and bindings use, so pages, settings,
 * clients and JavaScript bridges are the platform's.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
