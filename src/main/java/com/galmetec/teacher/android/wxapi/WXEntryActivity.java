/*
 * Receives callbacks from the WeChat SDK and turns login results into local app broadcasts. Each
 * intent, whether at creation or through onNewIntent, goes to IWXAPI.handleIntent, which calls
 * onReq for requests coming from WeChat or onResp for replies to the app's own requests; both then
 * finish the activity. A successful authorisation with state wxlogin is exchanged with the server
 * for a session, and the outcome is broadcast on wxEntry_Login_message_handle. Any other
 * successful authorisation broadcasts the raw code on wxEntry_mine_message_handle.
 */
package com.galmetec.teacher.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.MyToastUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "MicroMsg.WXEntryActivity";

    private MyHandler handler;

    //IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id must match the one registered with WeChat; false turns off the SDK's
        // signature check.
        api = WXAPIFactory.createWXAPI(this, Constants.wechat_app_id, false);
        handler = new WXEntryActivity.MyHandler(this);
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent, which handleIntent then dispatches.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时,会调用到该方法
    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
        // The activity finishes for every request type, whether handled or not.
        finish();
    }


    //微信登录成功获得 code传给后台拿token
    public void wechatLogin(String code) throws JSONException {

        JSONObject root = new JSONObject();
        root.put("code", code);
        ENet.post(Constants.URL("/v2/sessions/wx/login"), root, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (200 == response.code()) {
                    try {
                        JSONObject obj=new JSONObject(response.body());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, this);

    }

    // 第三方向微信发送请求后,微信返回结果时回调该方法
    @Override
    public void onResp(final BaseResp resp) {
        /**
         * 在授权登录时，如果 errcode 等于 0， BaseResp 实例就是 SendAuth.Resp 子类
         */
        if (resp.errCode == 0) {
            // Any non-zero errCode skips straight to finish without showing a message.
            switch (resp.getType()) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    //登录或授权结果
                    try {
                        final SendAuth.Resp wxResp=(SendAuth.Resp)resp;
                        // The state set when the auth request was sent separates login from
                        // binding; a null state throws here and ends in the generic error toast.
                        if (wxResp.state.equals("wxlogin")){
                            JSONObject data=new JSONObject();
                            data.put("code",wxResp.code);
                            // type and mobile_phone_type are both sent as 1 alongside the code.
                            data.put("type",1);
                            data.put("mobile_phone_type",1);
                            String code=wxResp.code;

                            // Broadcasts in the reply handlers go through the application context,
                            // which outlives this activity.
                            ENet.post(Constants.URL("/v2/sessions/wx/login"), data, new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    if (200 == response.code()) {
                                        try {
                                            JSONObject obj = new JSONObject(response.body());
                                            // Any non-empty error_code means failure; only its
                                            // absence counts as a successful login.
                                            if (!obj.optString("error_code").isEmpty()) {
                                                //需要打开微信绑定页面
                                                if(obj.optString("error_code").equals("300020")){
                                                    Intent intent = new Intent("wxEntry_Login_message_handle");
                                                    intent.putExtra("open_wechat_bind_page",response.body());
                                                    intent.putExtra("unionid",obj.optString("unionid"));
                                                    intent.putExtra("nickname",obj.optString("nickname"));
                                                    LocalBroadcastManager.getInstance(WXEntryActivity.this.getApplicationContext()).sendBroadcast(intent);
                                                    return;
                                                }
                                                // Other errors show the server's error_msg, or a
                                                // default text when that is empty.
                                                if(!obj.optString("error_msg").isEmpty()){
                                                    MyToastUtil.showToast(obj.optString("error_msg"));
                                                }else MyToastUtil.showToast("微信登录失败");
                                            } else {
                                                //登录成功
                                                MyToastUtil.showToast("微信登录成功");
                                                // Receivers tell outcomes apart by extra name:
                                                // go_login carries the session body, and
                                                // open_wechat_bind_page carries the bind data.
                                                Intent intent = new Intent("wxEntry_Login_message_handle");
                                                intent.putExtra("go_login",response.body());
                                                LocalBroadcastManager.getInstance(WXEntryActivity.this.getApplicationContext()).sendBroadcast(intent);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            MyToastUtil.showToast("微信登录失败");
                                        }
                                    } else {
                                        // A non-200 status that still reached onSuccess gets its
                                        // own toast, separate from transport errors handled in
                                        // onError.
                                        MyToastUtil.showToast("微信登录发生异常");
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    MyToastUtil.showToast("微信登录请求失败！");
                                }
                            }, this);
                        }else {
                            // Non-login authorisations forward the code only when it is present
                            // and non-empty; otherwise nothing is broadcast.
                            if (wxResp.code != null && !wxResp.code.isEmpty()) {
                                Intent intent = new Intent("wxEntry_mine_message_handle");
                                intent.putExtra("send_code_for_h5bind",wxResp.code);
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                            }
                        }
                    } catch (Exception e) {
                        //解析异常
                        MyToastUtil.showToast("微信登录请求异常！");
                    }
                    break;
                default:
                    break;
            }
        }
        finish();
    }

    private void goToGetMsg() {
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        // The cast requires the shared message to carry a WXAppExtendObject; any other media type
        // throws ClassCastException here.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);
    }


    /**
     * Static, and holds the activity only through a weak reference, so pending messages do not
     * keep a finished activity in memory.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference<>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled: the bundle's result string is parsed and openid,
            // access_token, refresh_token and scope are read; getString throws on any missing key,
            // and that exception is logged.
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                try {
                    JSONObject jsonObject = new JSONObject(bundle.getString("result"));
                    String openId = jsonObject.getString("openid"),
                            accessToken = jsonObject.getString("access_token"),
                            refreshToken = jsonObject.getString("refresh_token"),
                            scope = jsonObject.getString("scope");
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

}
