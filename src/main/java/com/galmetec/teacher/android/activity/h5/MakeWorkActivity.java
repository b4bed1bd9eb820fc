/*
 * Builds the page URL from getWorkTag: "check" gives the check page, the QUESTIONNAIRE_TAG and
 * ART_CIRCLE_TAG values give their own pages, and any other tag gives the make page. An optional
 * taskType query is then added. The page calls WorkJs to start the native capture, gallery,
 * recording and homework screens. Those screens report back by posting a WorkPushAssetsEvent,
 * which onPushAssets receives on the main thread; it uploads the files through ENet and passes the
 * returned URLs to the page's onWorkAssets. The EventBus registration in initBindView and the
 * unregister in onDestroy span the whole life of the screen.
 */
package com.galmetec.teacher.android.activity.h5;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.WebView;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.AssignWorkClassSelect;
import com.galmetec.teacher.android.activity.ExerciseListActivity;
import com.galmetec.teacher.android.event.WorkPushAssetsEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.js.MakeWorkJs;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业网页：h5_work_tag 为 make（布置作业）、check（检查作业）、问卷调查或艺术圈。
 * 网页通过 js 桥打开拍摄、相册、录音和原生的布置/检查作业页面；拍摄、相册、录音的结果
 * （WorkPushAssetsEvent）上传后交给网页的 onWorkAssets({type, assets[, cover]})。
 */
public class MakeWorkActivity extends BaseActivity {

    /**
     * 网页中 js 桥的名字，所有网页页面共用
     */
    public static final String JS_NAME = "android";

    @BindView(R.id.wv_make_work)
    WebView wvMakeWork;
    @BindView(R.id.fl_main)
    FrameLayout flMain;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_make_work;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        // Registered for the whole life of the screen: the media screens post while this one is
        // stopped under them.
        EventBus.getDefault().register(this);
        WebSettings settings = wvMakeWork.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wvMakeWork.setWebViewClient(new WebViewClient());
        // WorkJs extends MakeWorkJs, so this page gets the shared bridge methods plus the media
        // and homework ones.
        wvMakeWork.addJavascriptInterface(new WorkJs(), JS_NAME);
        wvMakeWork.loadUrl(getUrl());
    }

    /**
     * Overridable so that a subclass can return a fixed tag instead of reading the intent; it
     * returns null when the extra is absent.
     */
    protected String getWorkTag() {
        return getIntent().getStringExtra(Constants.H5_WORK_TAG);
    }

    private String getUrl() {
        String page;
        // StringUtils.equals returns false for a null tag instead of throwing, so a missing tag
        // falls through every branch to the make page.
        if (StringUtils.equals("check", getWorkTag())) {
            page = Constants.H5_CHECK_EXAM;
        } else if (StringUtils.equals(Constants.QUESTIONNAIRE_TAG, getWorkTag())) {
            page = Constants.H5_QUESTIONNAIRE;
        } else if (StringUtils.equals(Constants.ART_CIRCLE_TAG, getWorkTag())) {
            page = Constants.H5_CRAFT_ACTIVITY;
        } else {
            page = Constants.H5_MAKE_EXAM;
        }
        // taskType becomes the only query parameter, added after "?"; a null or empty value adds
        // nothing. For example, "abc" gives URLH5(page) + "?taskType=abc".
        String taskType = getIntent().getStringExtra("taskType");
        return Constants.URLH5(page) + (StringUtils.isEmpty(taskType) ? "" : "?taskType=" + taskType);
    }

    /**
     * 网页可调用的方法
     */
    public class WorkJs extends MakeWorkJs {

        /**
         * 拍摄：cameraType 0 拍照，1 录像，2 剪裁拍照
         */
        @JavascriptInterface
        public void takeMedia(int cameraType, String tId) {
            // Started without a request code, so onActivityResult plays no part; cameraType and
            // tId are passed on exactly as the page gives them.
            Intent intent = new Intent(MakeWorkActivity.this, WorkCameraActivity.class);
            intent.putExtra("cameraType", cameraType);
            intent.putExtra("tId", tId);
            startActivity(intent);
        }

        /**
         * 相册：最多 max 张图片或一个视频；type 为 image 或 video 时只能选这一种
         */
        @JavascriptInterface
        public void selectMedia(int max, String type, String tId) {
            // max, type and tId are forwarded exactly as the page sends them.
            Intent intent = new Intent(MakeWorkActivity.this, WorkSelectPictureActivity.class);
            intent.putExtra("max", max);
            intent.putExtra("type", type);
            intent.putExtra("tId", tId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void recordAudio() {
            startActivity(new Intent(MakeWorkActivity.this, WorkIssueVoiceActivity.class));
        }

        /**
         * 原生的作业页面：布置作业时选班级出卷，检查作业时看作业列表
         */
        @JavascriptInterface
        public void openHomework() {
            // Uses the same "check" test as getUrl: the check tag opens the exercise list, and
            // every other tag opens class selection with action "work".
            if (StringUtils.equals("check", getWorkTag())) {
                startActivity(new Intent(MakeWorkActivity.this, ExerciseListActivity.class));
            } else {
                Intent intent = new Intent(MakeWorkActivity.this, AssignWorkClassSelect.class);
                intent.putExtra("action", "work");
                startActivity(intent);
            }
        }
    }

    /**
     * (null, …) means the user left the media screen without choosing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushAssets(final WorkPushAssetsEvent event) {
        // An empty list is treated like null: nothing is uploaded and the page is not called.
        if (event.getAssets() == null || event.getAssets().isEmpty()) {
            return;
        }
        final String type = event.getType();
        // The paths become File objects in event order; this method does not check whether the
        // files exist.
        List<File> files = new ArrayList<>();
        for (String path : event.getAssets()) {
            files.add(new File(path));
        }
        showProgress();
        // Upload kind: "video" maps to 3, "audio" to 2, and any other type, including null, maps
        // to 1. The last argument is the same object that onDestroy passes to ENet.cancelRequest.
        ENet.post(StringUtils.equals("video", type) ? 3 : StringUtils.equals("audio", type) ? 2 : 1, "-1", files, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The progress is dismissed before any check, so it goes away on every outcome of
                // the request.
                dismissProgress();
                // A reply that reaches onSuccess but has a status other than 200 is still reported
                // as a failed upload.
                if (response.code() != 200) {
                    showToast("上传失败");
                    return;
                }
                try {
                    // Every top-level key starting with "url" is collected in the order keys()
                    // returns them. For example, {"url0":"a","url1":"b","cover":"c"} sent as a
                    // video becomes {"type":"video","assets":["a","b"],"cover":"c"}.
                    JSONObject body = new JSONObject(response.body());
                    JSONArray urls = new JSONArray();
                    Iterator<String> keys = body.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (key.startsWith("url")) {
                            urls.put(body.getString(key));
                        }
                    }
                    JSONObject result = new JSONObject();
                    result.put("type", type);
                    result.put("assets", urls);
                    if (body.has("cover")) {
                        result.put("cover", body.optString("cover"));
                    }
                    // There is no window guard here, so the page must define onWorkAssets; the
                    // result is concatenated as its JSON text.
                    wvMakeWork.evaluateJavascript("onWorkAssets(" + result + ")", null);
                } catch (JSONException e) {
                    // A body that is not a JSON object ends here: the progress is already gone,
                    // and neither a toast nor a page call follows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The base class handles the error first; then the progress is closed and the same
                // failure toast as for a non-200 status is shown.
                dismissProgress();
                showToast("上传失败");
            }
        }, this);
    }

    @Override
    public void onBackPressed() {
        if (wvMakeWork.canGoBack()) {
            // Back goes through the WebView history before leaving the screen.
            wvMakeWork.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onStop keeps events coming while media screens cover
        // this one; cancelRequest ends requests started with this screen as their owner.
        EventBus.getDefault().unregister(this);
        ENet.cancelRequest(this);
    }
}
