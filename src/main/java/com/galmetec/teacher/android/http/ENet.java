/*
 * Wraps OkGo HTTP calls behind static helpers for GET, POST, PUT, DELETE, multipart upload and
 * file download. Each helper first checks connectivity and, if offline, shows a toast and returns
 * without calling the caller's callback. Requests are tagged with the passed Context so
 * cancelRequest can cancel them together. Every helper except download intercepts HTTP 401 with a
 * confirm-only re-login dialog whose button calls cleanUserInfo, and passes other successes and
 * all errors on to the caller. The upload path keeps the total file size in a static field to
 * reject or time large uploads.
 */
package com.galmetec.teacher.android.http;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.login.LoginActivity;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.IntDialog;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.UploadFileDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ENet {
    /**
     * Byte total of the files in the current upload; it is static, reset at the start of each
     * upload and read again by that upload's success handler.
     */
    static long totalSize;

    public static void get(String url, final StringCallback callback, Context context) {

        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(R.string.net_error);
            return;
        }
        ((GetRequest) OkGo.get(url)
                .tag(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A 401 is not forwarded, so the caller's onSuccess never sees it; the
                        // dialog comes from IntDialog.getInstance() and its No button is hidden
                        // after show(), leaving only confirm.
                        if (401 == response.code()) {
                            final IntDialog instance = IntDialog.getInstance();
                            instance.setMessage(ActivityUtils.getTopActivity().getString(R.string.login_again));
                            instance.setYesOnclickListener(ActivityUtils.getTopActivity().getString(R.string.confirm), new IntDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    cleanUserInfo(instance);
                                }
                            });
                            // Only the two get helpers stop the dialog from closing on an outside
                            // touch; the others do not set this.
                            instance.setCanceledOnTouchOutside(false);
                            instance.show();
                            instance.getNo().setVisibility(View.GONE);
                        } else {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors reach the caller first, then StringCallback's own onError.
                        callback.onError(response);
                        super.onError(response);
                    }
                });
    }

    /**
     * Ends the session: dismisses the dialog, sets Constants.isShowNotice, clears stored login
     * info, then starts LoginActivity before finishing every other activity, so the login screen
     * is open before the rest of the stack closes.
     */
    public static void cleanUserInfo(IntDialog instance) {
        instance.dismiss();
        Constants.isShowNotice = true;
        HttpUtils.removeLoginInfo();
        ActivityUtils.startActivity(ActivityUtils.getTopActivity(), LoginActivity.class);
        ActivityUtils.finishOtherActivities(LoginActivity.class);

    }

    public static void get(String url, Map<String, String> params, final StringCallback callback, Context context) {
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(R.string.net_error);
            return;
        }
        ((GetRequest) ((GetRequest) OkGo.get(url)
                .params(params))
                .tag(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (401 == response.code()) {
                            final IntDialog instance = IntDialog.getInstance();
                            instance.setMessage(ActivityUtils.getTopActivity().getString(R.string.login_again));
                            instance.setYesOnclickListener(ActivityUtils.getTopActivity().getString(R.string.confirm), new IntDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    cleanUserInfo(instance);
                                }
                            });
                            instance.setCanceledOnTouchOutside(false);
                            instance.show();
                            instance.getNo().setVisibility(View.GONE);
                        } else {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only this helper also broadcasts the string "error" on the default
                        // EventBus, before the caller's onError runs.
                        EventBus.getDefault().post(new String("error"));
                        callback.onError(response);
                        super.onError(response);
                    }
                });

    }


    public static void post(String url, JSONObject jsonObject, final StringCallback callback, final Context context) {
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(R.string.net_error);
            return;
        }
        ((PostRequest) ((PostRequest) OkGo.post(url)
                .upJson(jsonObject))
                .tag(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (401 == response.code()) {
                            final IntDialog instance = IntDialog.getInstance();
                            instance.setMessage(ActivityUtils.getTopActivity().getString(R.string.login_again));
                            instance.setYesOnclickListener(ActivityUtils.getTopActivity().getString(R.string.confirm), new IntDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    cleanUserInfo(instance);
                                }
                            });
                            instance.show();
                            instance.getNo().setVisibility(View.GONE);
                        } else {
                            callback.onSuccess(response);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(response);
                        super.onError(response);
                    }
                });
    }

    /**
     * Same flow as the JSON post, with the given headers set on the request before the body.
     */
    public static void postWithExteraHeader(String url, JSONObject jsonObject, final StringCallback callback, Context context,HttpHeaders headers) {
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(R.string.net_error);
            return;
        }
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).headers(headers))
                .upJson(jsonObject))
                .tag(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (401 == response.code()) {
                            final IntDialog instance = IntDialog.getInstance();
                            instance.setMessage(ActivityUtils.getTopActivity().getString(R.string.login_again));
                            instance.setYesOnclickListener(ActivityUtils.getTopActivity().getString(R.string.confirm), new IntDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    cleanUserInfo(instance);
                                }
                            });
                            instance.show();
                            instance.getNo().setVisibility(View.GONE);
                        } else {
                            callback.onSuccess(response);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(response);
                        super.onError(response);
                    }
                });
    }

    public static void post(int type, String module, List<File> files, final StringCallback callback, final Context context) {
        // module is parsed before the connectivity check, so a non-numeric value throws
        // NumberFormatException; a value above 0 selects /v2/assets with type and module,
        // otherwise /v1/assets with type only.
        int m = Integer.parseInt(module);
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(R.string.net_error);
            return;
        }
        // The dialog is built for every upload but shown only when the total exceeds 50MB.
        final UploadFileDialog dialog = new UploadFileDialog(ActivityUtils.getTopActivity());
        // A null or empty list does nothing, and the callback is never called.
        if (files != null && files.size() > 0) {
            totalSize = 0;
            PostRequest request;
            if (m > 0) {
                 request = OkGo.<String>post(Constants.URL("/v2/assets"))
                        .params("type", type)
                        .params("module", m);
            } else {
                 request = OkGo.<String>post(Constants.URL("/v1/assets")).params("type", type);
            }
            request.isMultipart(true);
            List<File> fileList = new ArrayList<>();
            int l = 0;
            for (int i = 0; i < files.size(); i++) {
                // Null or missing files are skipped; only a file at index 0 goes in part "data",
                // and later kept files go in "data1", "data2" and so on, so [missing, a, b] sends
                // a as data1 and b as data2.
                if (files.get(i) == null || !files.get(i).exists()) continue;
                // One list is cleared and refilled for each file, and that file's length is added
                // to totalSize.
                fileList.clear();
                fileList.add(files.get(i));
                totalSize += fileList.get(0).length();
                if (i == 0) {
                    request.addFileParams("data", fileList);
                } else {
                    l++;
                    request.addFileParams("data" + l, fileList);
                }

            }

            // 100MB
            if (totalSize > 104857600L) {
                ((BaseActivity) ActivityUtils.getTopActivity()).dismissProgress();
                // Above 100MB (104857600 bytes) the caller's progress is dismissed and the upload
                // stops with no request and no callback.
                MyToastUtil.showToast("文件不能大于100MB");
                return;
            // 50MB
            } else if (totalSize > 52428800L) {
                ((BaseActivity) ActivityUtils.getTopActivity()).dismissProgress();
                // Between 50MB (52428800 bytes) and 100MB the dialog shows a timed estimate from
                // getUploadTime; at or below 50MB it stays hidden.
                dialog.show();
                getUploadTime(dialog, totalSize);
            }

            dialog.setOnCancelListener(new UploadFileDialog.onCancelListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                    // Cancelling from the dialog cancels every pending OkGo request, not only
                    // those with this upload's tag.
                    OkGo.getInstance().cancelAll();
                }
            });

            ((PostRequest) request.tag(context))
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            if (401 == response.code()) {
                                final IntDialog instance = IntDialog.getInstance();
                                instance.setMessage(ActivityUtils.getTopActivity().getString(R.string.login_again));
                                instance.setYesOnclickListener(ActivityUtils.getTopActivity().getString(R.string.confirm), new IntDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        cleanUserInfo(instance);
                                    }
                                });
                                instance.show();
                                instance.getNo().setVisibility(View.GONE);
                            } else {
                                // On success the dialog is set to totalSize and closed before the
                                // caller's onSuccess runs.
                                dialog.setProgress(totalSize);
                                dialog.dismiss();
                                callback.onSuccess(response);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Failures close the dialog before the error is forwarded.
                            dialog.dismiss();
                            callback.onError(response);
                            super.onError(response);
                        }
                    });
        }
    }

    public static void put(String url, JSONObject jsonObject, final StringCallback callback, final Context context) {
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(R.string.net_error);
            return;
        }
        ((PutRequest) ((PutRequest) OkGo.put(url)
                .upJson(jsonObject))
                .tag(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (401 == response.code()) {
                            final IntDialog instance = IntDialog.getInstance();
                            instance.setMessage(ActivityUtils.getTopActivity().getString(R.string.login_again));
                            instance.setYesOnclickListener(ActivityUtils.getTopActivity().getString(R.string.confirm), new IntDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    cleanUserInfo(instance);
                                }
                            });
                            instance.show();
                            instance.getNo().setVisibility(View.GONE);
                        } else {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(response);
                        super.onError(response);
                    }
                });
    }

    public static void delete(String url, final StringCallback callback, final Context context) {
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(R.string.net_error);
            return;
        }
        ((DeleteRequest) OkGo.delete(url)
                .tag(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (401 == response.code()) {
                            final IntDialog instance = IntDialog.getInstance();
                            instance.setMessage(ActivityUtils.getTopActivity().getString(R.string.login_again));
                            instance.setYesOnclickListener(ActivityUtils.getTopActivity().getString(R.string.confirm), new IntDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    cleanUserInfo(instance);
                                }
                            });
                            instance.show();
                            instance.getNo().setVisibility(View.GONE);
                        } else {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(response);
                        super.onError(response);
                    }
                });
    }


    /**
     * The given FileCallback receives every outcome directly, with no 401 check.
     */
    public static void download(Context context, String url, FileCallback fileCallback) {
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(R.string.net_error);
            return;
        }

        GetRequest download = (GetRequest) OkGo.get(url)
                .tag(context);
        download.execute(fileCallback);

    }

    public static void getUploadTime(final UploadFileDialog dialog, long totalSize) {
        //按约2500KB/S估算上传时间(毫秒)
        final long millisInFuture = (totalSize * 1000 / 1024) / (2500);
        dialog.setProgressTotal(millisInFuture);
        // Each one-second tick sets progress to the elapsed milliseconds against the total set
        // above; onFinish does nothing, so the bar stops at its last tick.
        new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                dialog.setProgress(millisInFuture - millisUntilFinished);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    public static void cancelRequest(Context context) {
        // Cancels only requests tagged with this Context, which is the tag these helpers give the
        // requests they start.
        OkGo.getInstance().cancelTag(context);
    }
}
