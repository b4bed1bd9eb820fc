/*
 * Shows the student honor (extra points) web page in a WebView within this screen's own layout,
 * with the base title bar hidden and JavaScript and DOM storage on. The page can call only the
 * shared MakeWorkJs methods, and back steps through its history before the screen closes.
 */
package com.galmetec.teacher.android.activity.outside;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebView;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.h5.MakeWorkActivity;
import com.galmetec.teacher.android.js.MakeWorkJs;

/**
 * 学生荣誉（加分）网页。
 */
public class StudentHonorActivity extends BaseActivity {

    @BindView(R.id.wv_studenthonor)
    WebView wvStudentHonor;
    @BindView(R.id.studenthonor_h5_main)
    FrameLayout studentHonorH5Main;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_student_honor;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        WebSettings settings = wvStudentHonor.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wvStudentHonor.setWebViewClient(new WebViewClient());
        // The shared bridge name lets this page call the same common methods as every other web
        // screen; no honor-specific methods are added.
        wvStudentHonor.addJavascriptInterface(new MakeWorkJs(), MakeWorkActivity.JS_NAME);
        wvStudentHonor.loadUrl(Constants.URLH5(Constants.H5_EXTRAPOINT));
    }

    @Override
    public void onBackPressed() {
        // Back first returns to earlier pages inside the WebView; the activity finishes only when
        // it has no history.
        if (wvStudentHonor.canGoBack()) {
            wvStudentHonor.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
