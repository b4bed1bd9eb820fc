package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: a POST request.
 */
public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url, "POST");
    }
}
