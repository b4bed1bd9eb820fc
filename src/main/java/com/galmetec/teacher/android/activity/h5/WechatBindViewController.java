/*
 * Opens the WeChat binding web page and passes it the unionid and nickname intent extras as query
 * parameters. The WebView has JavaScript, DOM storage and the shared MakeWorkJs bridge, the base
 * title bar is hidden, and back goes through the page history first.
 */
package com.galmetec.teacher.android.activity.h5;

import android.net.Uri;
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
 * 微信绑定网页：微信登录发现该微信未绑定账号时打开，网页得到 unionid 和 nickname。
 */
public class WechatBindViewController extends BaseActivity {

    @BindView(R.id.wv_wechatbind)
    WebView wvMakeWork;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wechat_bind;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        WebSettings settings = wvMakeWork.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wvMakeWork.setWebViewClient(new WebViewClient());
        // Only the common bridge methods are exposed; this screen adds none of its own.
        wvMakeWork.addJavascriptInterface(new MakeWorkJs(), MakeWorkActivity.JS_NAME);
        // Both values are percent-encoded with Uri.encode so that each stays one query value. For
        // example, the nickname "a b&c" is sent as "a%20b%26c", and its "&" cannot start a new
        // parameter.
        wvMakeWork.loadUrl(Constants.URLH5(Constants.H5_WECHAT_BIND_URL)
                + "?unionid=" + Uri.encode(getIntent().getStringExtra("unionid"))
                + "&nickname=" + Uri.encode(getIntent().getStringExtra("nickname")));
    }

    @Override
    public void onBackPressed() {
        // Back returns through the WebView history and closes the screen only when none is left.
        if (wvMakeWork.canGoBack()) {
            wvMakeWork.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
