package com.galmetec.teacher.android.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Exposed to page script. It closes whichever activity is on top, which may not be the one hosting
 * the WebView.
 */
public class MakeWorkJs {

    @JavascriptInterface
    public void backPre() {
        Activity activity = ActivityUtils.getTopActivity();
        activity.finish();
    }

}
