/*
 * Lazily creates one process-wide NoHttp request queue and sends requests through it. Each
 * callback is wrapped in an HttpResponseListener that also receives the context and the dialog
 * options.
 */
package com.mw.smarttrip3.Net.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * 请求队列，所有网络请求由此发出
 */
public class CallServer {

    private static CallServer callServer;

    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * synchronized so that two threads calling at the same time cannot create two queues.
     */
    public synchronized static CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * @param context   context用来实例化dialog.
     * @param what      区分不同的请求.
     * @param request   请求对象.
     * @param callback  结果回调.
     * @param canCancel 是否允许用户取消请求.
     * @param isLoading 是否创建dialog.
     */
    public <T> void add(Context context, int what, Request<T> request, HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        requestQueue.add(what, request, new HttpResponseListener<T>(context, request, callback, canCancel, isLoading));
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
        // Cancels every request in the shared queue, not just the ones from one screen.
        requestQueue.cancelAll();
    }
}
