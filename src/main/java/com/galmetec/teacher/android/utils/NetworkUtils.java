/*
 * Wraps OkGo requests that report back to a Handler supplied by the caller. Each public request
 * first checks connectivity, then sends an Authorization header and tags the request with the
 * context. Every outcome becomes a Bundle carried in a Message. The flags come in pairs per
 * request (5/6, 7/8, 11/12) plus the shared 0, so one Handler can serve several requests and
 * switch on the flag.
 */
package com.galmetec.teacher.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own network helpers (the code also uses blankj's NetworkUtils). The requests report
 * to the caller's Handler with a Bundle whose "flag" says what happened; flag 0 is always a
 * network failure (offline, or no answer).
 */
public class NetworkUtils {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // The connectivity service is looked up through the application context; a null manager
        // counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo is null when no network is active, and isConnected separates a
        // usable network from one that is still connecting.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 修改教师信息 (PUT json). flag 5: HTTP 200; flag 6: any other answer, "error" = the body.
     */
    public static void putEditTeacher(String url, final Handler handler, String json, String authorization, Context context) {
        // Checked before building the request, so an offline device gets flag 0 at once and
        // nothing is queued.
        if (!isNetworkAvailable(context)) {
            sendFlag(handler, 0);
            return;
        }
        // If json is not a valid JSON object, the exception is logged, the method returns, and the
        // handler receives no message.
        JSONObject body;
        try {
            body = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Tagging with the context groups these requests under that context, so OkGo can cancel
        // them together by tag.
        OkGo.<String>put(url)
                .tag(context)
                .headers(new HttpHeaders("Authorization", authorization))
                .upJson(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only status 200 counts as success; any other code that reaches this
                        // callback, such as 201, is reported as flag 6.
                        if (response.code() == 200) {
                            sendFlag(handler, 5);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("flag", 6);
                            bundle.putString("error", response.body());
                            send(handler, bundle);
                        }
                    }

                    // Failures that OkGo reports land here and give flag 0, the same flag as being
                    // offline.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        sendFlag(handler, 0);
                    }
                });
    }

    /**
     * 单元测验列表. flag 7: HTTP 200, "exerciselist" = the body (a JSON array) and "isClean"
     * passed back; flag 8: any other answer, "error" = the body.
     */
    public static void getExerciseList(Context context, String url, String authorization, final Handler handler, final boolean isClean) {
        if (!isNetworkAvailable(context)) {
            sendFlag(handler, 0);
            return;
        }
        OkGo.<String>get(url)
                .tag(context)
                .headers(new HttpHeaders("Authorization", authorization))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // One Bundle is filled for either outcome and sent once below.
                        Bundle bundle = new Bundle();
                        if (response.code() == 200) {
                            bundle.putInt("flag", 7);
                            bundle.putString("exerciselist", response.body());
                            // isClean is not used in this method; it is passed through so the
                            // handler gets back the value the request was made with.
                            bundle.putBoolean("isClean", isClean);
                        } else {
                            bundle.putInt("flag", 8);
                            bundle.putString("error", response.body());
                        }
                        send(handler, bundle);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        sendFlag(handler, 0);
                    }
                });
    }

    /**
     * 课外活动列表. flag 11: HTTP 200, "activitieslist" = the body (a JSON array) and "isClean"
     * passed back; flag 12: any other answer.
     */
    public static void getActivities(Context context, String url, final Handler handler, String authorization, final boolean isClean) {
        if (!isNetworkAvailable(context)) {
            sendFlag(handler, 0);
            return;
        }
        OkGo.<String>get(url)
                .tag(context)
                .headers(new HttpHeaders("Authorization", authorization))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.code() == 200) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("flag", 11);
                            bundle.putString("activitieslist", response.body());
                            bundle.putBoolean("isClean", isClean);
                            send(handler, bundle);
                        } else {
                            // Unlike the exercise list, a non-200 answer here sends only the flag,
                            // without the response body.
                            sendFlag(handler, 12);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        sendFlag(handler, 0);
                    }
                });
    }

    /**
     * Used for outcomes that carry no data besides their flag.
     */
    private static void sendFlag(Handler handler, int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        send(handler, bundle);
    }

    private static void send(Handler handler, Bundle bundle) {
        // obtainMessage takes a pooled Message already targeted at this handler. The bundle is the
        // only payload and the what field stays 0, so receivers must read flag from getData().
        Message message = handler.obtainMessage();
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
