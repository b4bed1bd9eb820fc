/*
 * Shows a scoring-rule page in a WebView whose address comes from a server call. initBindView
 * starts a GET to the tformula endpoint with the ac1 and ac2 values from HttpUtils. It also hides
 * the title bar's left icon and shows a close text in its place. A successful reply sets up the
 * WebView and loads the URL in data.formula. The request is tagged with the activity so onDestroy
 * can cancel it, and each finish leaves with the to_help_out exit animation.
 */
package com.galmetec.teacher.android.activity.report;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends BaseActivity {


    @BindView(R.id.activity_help_wv)
    WebView activityHelpWv;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(R.string.rule_of_score);
        initData();
        setLeftText(R.string.close);
        getLeftText().setVisibility(View.VISIBLE);
        getLeftIcon().setVisibility(View.INVISIBLE);
        // Sizes the left text to its content at full bar height, with a 12dp left margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW);
        params.setMargins(SizeUtils.dp2px(12), 0, 0, 0);
        getLeftText().setLayoutParams(params);
    }

    @Override
    public void onLeftTextClick() {
        super.onLeftTextClick();
        finish();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("ac1", String.valueOf(HttpUtils.getAc1()));
        params.put("ac2", String.valueOf(HttpUtils.getAc2()));
        // Passing this as the tag lets onDestroy cancel the request by the same tag.
        ENet.get(Constants.URL("/v2/indicators/tformula"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both the HTTP status and the JSON code field must be 200; otherwise the WebView
                // is never given a URL.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.optInt("code") == 200) {
                            WebSettings webSettings = activityHelpWv.getSettings();
                            //设置webview自适应手机屏幕
                            webSettings.setUseWideViewPort(true);
                            webSettings.setLoadWithOverviewMode(true);
                            webSettings.setJavaScriptEnabled(true);
                            String url = jsonObject.optJSONObject("data").optString("formula");
                            activityHelpWv.loadUrl(url);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }, this);
    }

    @Override
    public void finish() {
        super.finish();
        // 0 means no enter animation for the screen returned to; only the exit animation runs.
        overridePendingTransition(0, R.anim.to_help_out);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity.
        ENet.cancelRequest(this);
    }
}
