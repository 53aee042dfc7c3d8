/*
 * Requests and deletes the HMS push token on background threads. Each public method starts a new
 * thread that reads the app id from the AGConnect config and calls HmsInstanceId with the fixed
 * scope "HCM". The caller returns at once and gets no result. Any exception is only logged.
 */
package com.mw.smarttrip3.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;

/**
 *
 * HMS推送相关方法
 */

public class PushUtils {


    public static String TAG = "PUSH";

    /**
     * 获取token
     *
     * @param context
     */
    public static void HWPushGetToken(Context context) {
        // 创建一个新线程
        new Thread() {
            @Override
            public void run() {
                try {
                    // 从agconnect-services.json文件中读取APP_ID
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    // 输入token标识"HCM"
                    String tokenScope = "HCM";
                    // getToken is a blocking call, so it runs on the new thread and not on the
                    // caller's thread.
                    String token = HmsInstanceId.getInstance(context).getToken(appId, tokenScope);
                    Log.i(TAG, "get token: " + (TextUtils.isEmpty(token) ? "empty" : "received"));

                    // 判断token是否为空
                    if (!TextUtils.isEmpty(token)) {
                        // Only a non-empty token is passed on, and sendRegTokenToServer only logs
                        // a line without using it.
                        sendRegTokenToServer(token);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "get token failed, " + e);
                }
            }
        }.start();
    }

    private static void sendRegTokenToServer(String token) {
        Log.i(TAG, "sending token to server.");
    }


    /**
     * 注销push相关数据
     *
     * @param context
     */
    public static void HWPushDeleteToken(Context context) {
        // 创建一个新线程
        new Thread() {
            @Override
            public void run() {
                try {
                    // 从agconnect-services.json文件中读取APP_ID
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    // 输入token标识"HCM"
                    String tokenScope = "HCM";
                    // Reaching the success log only means deleteToken did not throw, because no
                    // result is checked.
                    HmsInstanceId.getInstance(context).deleteToken(appId, tokenScope);
                    Log.i(TAG, "token deleted successfully");
                } catch (Exception e) {
                    Log.e(TAG, "deleteToken failed." + e);
                }
            }
        }.start();
    }


}
