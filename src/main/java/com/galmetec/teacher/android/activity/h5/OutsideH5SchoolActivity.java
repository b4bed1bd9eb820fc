/*
 * Loads the out-of-school activity web page in a WebView inside this screen's own layout, with the
 * base title bar hidden and JavaScript and DOM storage on. The page can call only the common
 * MakeWorkJs methods, and back moves through its history before the screen closes.
 */
package com.galmetec.teacher.android.activity.h5;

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
import com.galmetec.teacher.android.js.MakeWorkJs;

/**
 * 校外活动网页。
 */
public class OutsideH5SchoolActivity extends BaseActivity {

    @BindView(R.id.wv_studentoutsideSchool)
    WebView wvStudentOutsideSchool;
    @BindView(R.id.student_outsideschool_h5)
    FrameLayout studentOutsideSchoolH5Main;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_outside_h5_school;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        WebSettings settings = wvStudentOutsideSchool.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wvStudentOutsideSchool.setWebViewClient(new WebViewClient());
        // Registered under the shared bridge name, so the page reaches the same common methods as
        // the other web screens.
        wvStudentOutsideSchool.addJavascriptInterface(new MakeWorkJs(), MakeWorkActivity.JS_NAME);
        wvStudentOutsideSchool.loadUrl(Constants.URLH5(Constants.H5_OUTSIDESCHOOL_ACTIVITY));
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page while the WebView has history; otherwise the activity
        // handles it and closes.
        if (wvStudentOutsideSchool.canGoBack()) {
            wvStudentOutsideSchool.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
