package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: a DELETE request.
 */
public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
