package com.lzy.okgo.model;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: the result handed to a callback,
 * either a converted body or the failure that stopped the request.
 */
public final class Response<T> {
    private final T body;
    private final okhttp3.Response rawResponse;
    private final Throwable exception;

    public Response(T body, okhttp3.Response rawResponse, Throwable exception) {
        this.body = body;
        this.rawResponse = rawResponse;
        this.exception = exception;
    }

    /**
     * The HTTP status, or -1 when no response came.
     */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /**
     * The HTTP status message, or the failure's message when no response came.
     */
    public String message() {
        if (rawResponse != null) {
            return rawResponse.message();
        }
        return exception == null ? null : exception.getMessage();
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
