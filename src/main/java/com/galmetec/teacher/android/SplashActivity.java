/*
 * Runs the splash screen that finds a working server before routing the user onward. initBindView
 * fetches a config document with getUrl and, in parallel, the force-update setting. getUrl stores
 * notice data in SPUtils, sets Constants.BASE_URL and CDN_URL, and probes each apiURL through
 * testUrl. The synchronized setUrlState takes the first probe counted as reachable, then calls
 * initData, which saves the newest version info and posts LOGIN to the handler after 500 ms. The
 * handler routes to privacy, guide or login. The counters urlConnact and tagUrl are shared by
 * every probe callback of one config fetch.
 */
package com.galmetec.teacher.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.activity.GuideActivity;
import com.galmetec.teacher.android.activity.MainActivity;
import com.galmetec.teacher.android.activity.login.LoginActivity;
import com.galmetec.teacher.android.activity.privacy.Privacy;
import com.galmetec.teacher.android.bean.UpdateAppBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.NoticeUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

public class SplashActivity extends BaseActivity {

    /**
     * ButterKnife binds this view before initBindView loads the splash drawable into it.
     */
    @BindView(R.id.splash_iv)
    public ImageView splash_iv;

    /**
     * Message codes for the handler. Each branch of initData posts LOGIN, and MAIN leads to
     * lanuchMain.
     */
    private final int LOGIN = 0, MAIN = 1;
    private int urlConnact = -1;
    private int cdnConnact = -1;
    /**
     * Counts probes that failed by timeout or DNS error. getUrl resets it, and setUrlState
     * compares it with the apiURL count.
     */
    private int tagUrl = 0;
    private int tagCdn = 0;
    /**
     * Cleared in onDismiss so the update flags are reset at most once for this activity.
     */
    private boolean flag = true;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops every outstanding OkGo request, such as probes still running, before this
            // screen hands off.
            OkGo.getInstance().cancelAll();
            // The message arrives 500 ms after it is posted, so the activity may already be
            // finishing by then.
            if (SplashActivity.this.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case LOGIN:
                    // The checks run in order: privacy consent first, then the first-run guide,
                    // then login. The guide flag is written before launching, so the guide is
                    // shown once.
                    boolean AGREE_PRIVACY = SPUtils.getInstance().getBoolean("privacy", false);
                    if (!AGREE_PRIVACY) {
                        // Unlike the other launchers, launchPrivacy leaves the splash activity
                        // alive.
                        launchPrivacy();
                    } else if (!SPUtils.getInstance().getBoolean("guide")) {
                        SPUtils.getInstance().put("guide", true);
                        lanuchGuide();
                    } else {
                        lanuchLogin();
                    }
                    break;
                case MAIN:
                    lanuchMain();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);

        // When this activity is not the task root but was started by a launcher MAIN intent, the
        // app is already running. Finishing here returns the user to the existing screen instead
        // of restarting the flow.
        if (!isTaskRoot() && getIntent() != null) {
            String action = getIntent().getAction();
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        GlideUtils.getInstance().load(this, R.drawable.splash, splash_iv, GlideOpitionUtils.getCenterOptions());
        // Debug builds read config from the test server and release builds from the primary config
        // host. readForceUpdateConf does not wait for this request.
        if (Constants.isDEBUG()){
            getUrl(Constants.TEST_SERVER + "/vcSetting");
        } else {
            getUrl("https://update1.config-host.example/vcSetting");
        }
        readForceUpdateConf();
    }

    /**
     * 获取强制更新版本配置信息
     */
    private void readForceUpdateConf() {
        // The data string is stored only when both the HTTP status and the body's code are 200. A
        // parse error leaves the previous value in Constants.
        ENet.get(Constants.URLForce("/v2/versions/force"), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (200 == response.code()) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        if (200 == object.optInt("code")) {
                            Constants.FORCE_UPDATE_VERSION_CONF = object.optString("data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("", "onSuccess: ");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("dev", "请求失败");
            }
        }, this);
    }

    private void initData() {
        // Gson parses the body as a JSON array of UpdateAppBean, and entry 0 is taken as the
        // newest. A null or empty list stores an empty bean, so "updateBean" always holds JSON. A
        // non-200 status posts no message.
        ENet.get(Constants.URLForce("/v2/versions") + "?platform=ANDROID&offset=0&limit=20&project=iArtTeacher", new StringCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    List<UpdateAppBean> appBeanList = gson.fromJson(response.body(),
                            new TypeToken<List<UpdateAppBean>>() {
                            }.getType());
                    UpdateAppBean newUpdateAppBean;
                    if (appBeanList != null && appBeanList.size() > 0) {
                        newUpdateAppBean = appBeanList.get(0);
                    } else {
                        newUpdateAppBean = new UpdateAppBean();
                    }
                    SPUtils.getInstance().put("updateBean", gson.toJson(newUpdateAppBean));
                    // All three branches post LOGIN after 500 ms, whatever login_info and
                    // autoLogin_v2 hold.
                    if (StringUtils.isEmpty(SPUtils.getInstance().getString("login_info", ""))) {
                        handler.sendEmptyMessageDelayed(LOGIN, 500);
                    } else {
                        if (SPUtils.getInstance().getString("autoLogin_v2").equals("1")) {
                            handler.sendEmptyMessageDelayed(LOGIN, 500);
                        } else {
                            handler.sendEmptyMessageDelayed(LOGIN, 500);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed version request posts no message, so the splash screen stays and may
                // show the stored notice.
                showNotice();
                super.onError(response);
            }
        }, this);

    }

    /**
     * Synchronized, with the static isShowNotice cleared before showing, so the notice appears
     * once per process. It also needs a non-empty SP_NOTICE_CONTENT, which getUrl stores.
     */
    private synchronized void showNotice() {
        if (Constants.isShowNotice) {
            if (!StringUtils.isEmpty(SPUtils.getInstance().getString("SP_NOTICE_CONTENT"))) {
                Constants.isShowNotice = false;
                NoticeUtils.showNotice(new NoticeUtils.ShowNoticeListener() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        // Clears isShowUpdate only when IS_UPDATE and isShowUpdate are both set.
                        if (flag) {
                            if (Constants.IS_UPDATE && Constants.isShowUpdate) {
                                Constants.isShowUpdate = false;
                                flag = false;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Login, main and guide each finish the splash, so Back does not return to it.
     */
    private void lanuchLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void lanuchMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void lanuchGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    private void launchPrivacy() {
        Intent intent = new Intent(this, Privacy.class);
        startActivity(intent);
        // Passing 0, 0 makes the privacy screen appear with no transition animation.
        overridePendingTransition(0, 0);
    }

    /**
     * 获取URL地址与CDN数据
     */
    private void getUrl(final String url) {
        // Resets the failure count so a retry against the fallback host counts its own probes
        // afresh. urlConnact is not reset.
        tagCdn = 0;
        tagUrl = 0;
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("productionID", "0100");
        params.put("channel", "bie-plc");
        params.put("region", "allRegion");
        ENet.get(url, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (200 == object.optInt("code")) {
                        JSONObject issObject = object.optJSONObject("data");
                        // Each key is removed when absent, so a value from an earlier launch does
                        // not linger.
                        if (!StringUtils.isEmpty(issObject.optString("serverStatus"))) {
                            SPUtils.getInstance().put("SP_NOTICE_STATUS", issObject.optString("serverStatus"));
                        } else {
                            SPUtils.getInstance().remove("SP_NOTICE_STATUS");
                        }

                        JSONArray noticeArray = issObject.optJSONArray("notice");
                        if (noticeArray != null && noticeArray.length() > 0) {
                            SPUtils.getInstance().put("SP_NOTICE_CONTENT", noticeArray.optString(0));
                        } else {
                            SPUtils.getInstance().remove("SP_NOTICE_CONTENT");
                        }

                        JSONArray jsonArray = issObject.optJSONArray("apiURL");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Entry 0 is a provisional BASE_URL until a probe wins. For apiURL [A,
                            // B], suppose B answers first. urlConnact becomes 1 and BASE_URL
                            // becomes B, and initData runs once. A's later success is ignored
                            // because urlConnact is no longer -1.
                            Constants.BASE_URL = jsonArray.optString(0);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // urlConnact stays -1 until a probe succeeds and then holds that
                                // probe's index; a later success is not taken. It is set to 0 when
                                // apiURL is missing or empty: no probe runs and the start goes on.
                                if (urlConnact != 0) {
                                    testUrl(jsonArray.getString(i), jsonArray.length(), i);
                                }
                            }
                        } else {
                            urlConnact = 0;
                            initData();
                        }
                        JSONArray CDNArray = issObject.optJSONArray("cdnURL");
                        if (CDNArray != null && CDNArray.length() > 0) {
                            // The first cdnURL is used without probing, with its scheme added by
                            // addUrl.
                            Constants.CDN_URL = addUrl(CDNArray.optString(0));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Timeouts and DNS failures retry against the fallback config host unless it was
                // the one that failed. Any other error only shows a toast.
                if ((response.getException() instanceof TimeoutException
                        || response.getException() instanceof UnknownHostException
                        || response.getException() instanceof SocketTimeoutException)
                        && !url.equals(Constants.isDEBUG() ? Constants.TEST_SERVER + "/vcSetting"
                        : "https://update2.config-host.example/vcSetting")) {
                    if (Constants.isDEBUG()){
                        getUrl(Constants.TEST_SERVER + "/vcSetting");
                    } else {
                        getUrl("https://update2.config-host.example/vcSetting");
                    }
                } else {
                    MyToastUtil.showToast("获取服务器地址失败");
                }
            }
        }, this);
    }

    private void testUrl(final String url, final int len, final int index) {
        // The probe ignores the response body, and any success counts as reachable.
        ENet.get(url + "/v2/versions?platform=ANDROID&limit=1&project=iArt", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                setUrlState(true, true, url, len, index);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only timeouts and DNS failures count as unreachable. Any other error is reported
                // as a reachable host.
                if (response.getException() instanceof TimeoutException || response.getException() instanceof UnknownHostException
                        || response.getException() instanceof SocketTimeoutException) {
                    setUrlState(true, false, url, len, index);
                } else {
                    setUrlState(true, true, url, len, index);
                }
            }
        },this);
    }

    private void testCdn(final String url, final int len, final int index) {
        // Results go to setUrlState with isUrl false, which that method does not act on. Errors
        // other than timeout or DNS report nothing.
        ENet.get("https://" + url + "/2019/02/28/v/66209197-6bba-42de-8f58-6b93ee5aeac8.jpg", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                setUrlState(false, true, url, len, index);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (response.getException() instanceof TimeoutException || response.getException() instanceof UnknownHostException
                        || response.getException() instanceof SocketTimeoutException) {
                    setUrlState(false, false, url, len, index);
                    LogUtils.e("--------------->onError1");
                }
            }
        },this);
    }

    /**
     * Synchronized because probe callbacks can arrive in any order. The first reachable report
     * sets BASE_URL and starts initData. Each unreachable report raises tagUrl, and when it equals
     * len, config is fetched again from the fallback host. For example, with three URLs the third
     * timeout triggers the retry.
     */
    private synchronized void setUrlState(boolean isUrl, boolean isOK, String url, int len, int index) {
        if (isUrl) {
            if (isOK) {
                if (urlConnact == -1) {
                    urlConnact = index;
                    Constants.BASE_URL = url;
                    initData();
                }
            } else {
                tagUrl++;
                if (tagUrl == len) {
                    if (Constants.isDEBUG()){
                        getUrl(Constants.TEST_SERVER + "/vcSetting");
                    } else {
                        getUrl("https://update2.config-host.example/vcSetting");
                    }
                }
            }
        }
    }

    private String addUrl(String url) {
        if (Constants.isDEBUG()) {
            return "http://" + url;
        } else {
            return "https://" + url;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity, so their callbacks do not run after it
        // is destroyed.
        ENet.cancelRequest(this);
    }

    @Override
    public boolean isStatusPadding() {
        return false;
    }

}
