package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.store.MemoryCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: the client's cookie jar, backed by
 * an in-memory store.
 */
public class CookieJarImpl implements CookieJar {
    private final MemoryCookieStore cookieStore = new MemoryCookieStore();

    public MemoryCookieStore getCookieStore() {
        return cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }
}
