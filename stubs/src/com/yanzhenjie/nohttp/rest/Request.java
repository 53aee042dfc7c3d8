package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the NoHttp library's Request: url, method, headers, a JSON body or file parts. */
public abstract class Request<T> {

    final String url;
    final RequestMethod method;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, File> files = new LinkedHashMap<>();
    String jsonBody;
    private volatile boolean canceled;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Turns the reply body into the result type; throws when it does not fit. */
    protected abstract T parseResponse(String body) throws Exception;

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /** Sends the given text as the body, as application/json in UTF-8. */
    public void setDefineRequestBodyForJson(String json) {
        jsonBody = json;
    }

    /** Adds a file part; the request is then sent as multipart/form-data. */
    public void add(String key, File file) {
        files.put(key, file);
    }

    /** A canceled request delivers no more callbacks. */
    public void cancel() {
        canceled = true;
    }

    boolean isCanceled() {
        return canceled;
    }
}
