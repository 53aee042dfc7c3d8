package com.yanzhenjie.nohttp.rest;

/** Stand-in for the NoHttp library's OnResponseListener: request callbacks, called on the main looper. */
public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
