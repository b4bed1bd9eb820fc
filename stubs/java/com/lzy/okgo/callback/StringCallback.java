package com.lzy.okgo.callback;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: hands on the body as a string.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }
}
