package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: request headers by name.
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public HttpHeaders(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }
}
