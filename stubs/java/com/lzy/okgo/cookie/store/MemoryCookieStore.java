package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: keeps cookies for the life of the
 * process.
 */
public class MemoryCookieStore {
    private final List<Cookie> cookies = new ArrayList<>();

    /**
     * A cookie replaces the stored one with the same name, domain and path; an expired one only
     * removes it.
     */
    public synchronized void saveCookie(List<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            if (cookie.expiresAt() > now && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    public synchronized void removeAllCookie() {
        cookies.clear();
    }
}
