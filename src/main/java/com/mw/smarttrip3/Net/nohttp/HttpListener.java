/*
 * Callback contract that HttpResponseListener forwards each request's success or failure to,
 * tagged with the request's what id.
 */
package com.mw.smarttrip3.Net.nohttp;

import com.yanzhenjie.nohttp.rest.Response;

public interface HttpListener<T> {
    /**
     * 成功回调.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 失败回调.
     */
    void onFailed(int what, Response<T> response);
}
