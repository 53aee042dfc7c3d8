/*
 * Adapts NoHttp's OnResponseListener to the app's HttpListener, passing each success or failure
 * and its what id on to the callback. When it gets a context and isLoading is true, it builds a
 * WaitDialog whose cancellation cancels the request. onStart and onFinish do nothing, so this
 * class never shows or dismisses that dialog itself.
 */
package com.mw.smarttrip3.Net.nohttp;

import android.content.Context;
import android.content.DialogInterface;

import com.mw.smarttrip3.R;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Locale;

public class HttpResponseListener<T> implements OnResponseListener<T> {

    /**
     * Dialog.
     */
    private WaitDialog mWaitDialog;

    /**
     * Request.
     */
    private Request<?> mRequest;

    /**
     * 结果回调.
     */
    private HttpListener<T> callback;

    /**
     * Activity.
     */
    private Context mActivity;

    /**
     * @param context     context用来实例化dialog.
     * @param request     请求对象.
     * @param httpCallback 回调对象.
     * @param canCancel   是否允许用户取消请求.
     * @param isLoading   是否创建dialog.
     */
    public HttpResponseListener(Context context, Request<?> request, HttpListener<T> httpCallback, boolean canCancel, boolean isLoading) {

        mActivity = context;
        mRequest = request;
        // The dialog is built only when both conditions hold; otherwise mWaitDialog stays null, so
        // a null context is accepted when no loading dialog is wanted.
        if (mActivity != null && isLoading) {
            mWaitDialog = new WaitDialog(mActivity);
            mWaitDialog.setCancelable(canCancel);
            // When canCancel is true the user can cancel the dialog, and that cancels the stored
            // request.
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mRequest.cancel();
                }
            });
        }
        this.callback = httpCallback;
    }

    /**
     * 开始请求.
     */
    @Override
    public void onStart(int what) {
    }

    /**
     * 结束请求.
     */
    @Override
    public void onFinish(int what) {
    }

    /**
     * 成功回调.
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
        if (responseCode > 400) {
            if (mActivity != null && responseCode != 405) {
                String message = String.format(Locale.getDefault(), mActivity.getString(R.string.error_response_code), responseCode);
                String detailMessage = String.format(Locale.getDefault(), mActivity.getString(R.string.error_response_code_dex), responseCode);
            }
        }

        // Runs for every status code, so a 404 or 500 response still arrives at the callback's
        // onSucceed and the HttpListener has to read the headers itself to tell them apart.
        if (callback != null)
            callback.onSucceed(what, response);
    }

    /**
     * 失败回调.
     */
    @Override
    public void onFailed(int what, Response<T> response) {
        // Logs the exception message through NoHttp's Logger, then forwards the same response
        // unchanged.
        Exception exception = response.getException();
        Logger.e("错误：" + exception.getMessage());

        // With a null callback, success produces no effect and failure produces only this log
        // line.
        if (callback != null)
            callback.onFailed(what, response);

    }
}
