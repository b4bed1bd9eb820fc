package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: the entry point. Requests run on
 * okhttp; the client keeps cookies in memory and every request carries the common headers.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;
    private final HttpHeaders commonHeaders = new HttpHeaders();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    /**
     * Readies the default client (okhttp with an in-memory cookie jar) unless one was set.
     */
    public OkGo init(Application app) {
        getOkHttpClient();
        return this;
    }

    /**
     * The client must have a {@link CookieJarImpl} as its cookie jar.
     */
    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().cookieJar(new CookieJarImpl()).build();
        }
        return okHttpClient;
    }

    public CookieJarImpl getCookieJar() {
        return (CookieJarImpl) getOkHttpClient().cookieJar();
    }

    /**
     * Added headers replace earlier ones of the same name and go with every later request.
     */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /**
     * Cancels the queued and running requests with this tag; their callbacks are not called.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public void cancelAll() {
        getOkHttpClient().dispatcher().cancelAll();
    }
}
