/*
 * Loads the about-us web page in a WebView with the base title bar hidden and JavaScript and DOM
 * storage turned on, and exposes only the common MakeWorkJs bridge.
 */
package com.galmetec.teacher.android.activity.h5;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebView;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.js.MakeWorkJs;

/**
 * 关于我们网页。
 */
public class AboutUsH5Activity extends BaseActivity {

    @BindView(R.id.wv_make_work)
    WebView wvMakeWork;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_h5_page;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        WebSettings settings = wvMakeWork.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wvMakeWork.setWebViewClient(new WebViewClient());
        // Registered under MakeWorkActivity.JS_NAME, the same name every web screen uses, so the
        // page calls the shared methods the same way here as elsewhere.
        wvMakeWork.addJavascriptInterface(new MakeWorkJs(), MakeWorkActivity.JS_NAME);
        wvMakeWork.loadUrl(Constants.URLH5(Constants.H5_ABOUT_US_URL));
    }

    @Override
    public void onBackPressed() {
        // While the WebView has earlier pages, back returns to them; only from the first page does
        // the activity finish.
        if (wvMakeWork.canGoBack()) {
            wvMakeWork.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
