package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

/** Stand-in for the NoHttp library's Response: the parsed reply, its headers and any failure. */
public class Response<T> {

    private final T result;
    private final Headers headers;
    private final Exception exception;

    Response(T result, Headers headers, Exception exception) {
        this.result = result;
        this.headers = headers;
        this.exception = exception;
    }

    /** The parsed reply body, null when it could not be parsed. */
    public T get() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }

    /** Why the request failed; null for a successful one. */
    public Exception getException() {
        return exception;
    }
}
