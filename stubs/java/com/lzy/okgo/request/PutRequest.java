package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: a PUT request.
 */
public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {

    public PutRequest(String url) {
        super(url, "PUT");
    }
}
