/*
 * Shows the questionnaire web page in a WebView bound to the fullWebView id, with the base title
 * bar hidden, JavaScript and DOM storage on, and the shared MakeWorkJs bridge attached.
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
 * 问卷调查网页（全屏）。
 */
public class QuestionsActivity extends BaseActivity {

    @BindView(R.id.fullWebView)
    WebView fullWebView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_questions_h5;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        WebSettings settings = fullWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        fullWebView.setWebViewClient(new WebViewClient());
        fullWebView.addJavascriptInterface(new MakeWorkJs(), MakeWorkActivity.JS_NAME);
        // Unlike MakeWorkActivity with the questionnaire tag, no taskType query is added here; the
        // URL is exactly the page address.
        fullWebView.loadUrl(Constants.URLH5(Constants.H5_QUESTIONNAIRE));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; the screen closes only from the first page.
        if (fullWebView.canGoBack()) {
            fullWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
