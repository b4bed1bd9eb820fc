package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: the fluent request every method
 * shares. HTTP 404, 5xx, I/O failures and bad URLs go to onError; every other status goes to
 * onSuccess. Cancelled requests call no callback.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * Null values are left out.
     */
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                putParam(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    public R params(String key, int value) {
        putParam(key, String.valueOf(value));
        return (R) this;
    }

    private void putParam(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    /**
     * Headers for this request only; they win over common headers of the same name.
     */
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    /**
     * The okhttp request for the parsed url, with its method, query and body.
     */
    protected abstract okhttp3.Request.Builder generateRequest(HttpUrl url);

    public void execute(final AbsCallback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Call call;
        try {
            okhttp3.Request.Builder builder = generateRequest(HttpUrl.get(url)).tag(tag);
            HttpHeaders all = new HttpHeaders();
            all.put(OkGo.getInstance().getCommonHeaders());
            all.put(headers);
            for (Map.Entry<String, String> entry : all.headersMap.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        } catch (RuntimeException e) {
            // A bad URL (null, empty, no scheme) or a body that cannot be built.
            deliver(handler, null, callback, new Response<T>(null, null, e));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, call, callback, new Response<T>(null, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                deliver(handler, call, callback, convert(callback, raw));
            }
        });
    }

    private Response<T> convert(AbsCallback<T> callback, okhttp3.Response raw) {
        try {
            if (raw.code() == 404 || raw.code() >= 500) {
                return new Response<>(null, raw, new IOException("HTTP " + raw.code() + " " + raw.message()));
            }
            return new Response<>(callback.convertResponse(raw), raw, null);
        } catch (Throwable e) {
            return new Response<>(null, raw, e);
        } finally {
            raw.close();
        }
    }

    private void deliver(Handler handler, final Call call, final AbsCallback<T> callback, final Response<T> response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) {
                    return;
                }
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
