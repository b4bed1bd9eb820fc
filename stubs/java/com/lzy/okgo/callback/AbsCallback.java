package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: the callback every request takes.
 * convertResponse runs on okhttp's thread; the other methods run on the main thread, onFinish
 * after onSuccess or onError.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
