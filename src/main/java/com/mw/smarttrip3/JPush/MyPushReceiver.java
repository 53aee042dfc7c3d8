/*
 * Handles a tap on a push notification by opening the main screen when MyApp records a login,
 * otherwise the login screen.
 */
package com.mw.smarttrip3.JPush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.mw.smarttrip3.Activity.LoginActivity;
import com.mw.smarttrip3.Activity.MainActivity;
import com.mw.smarttrip3.MyApp;

/**
 * 继承 JPushMessageReceiver 来监听 JPush 服务的消息事件
 */
public class MyPushReceiver extends JPushMessageReceiver{

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        try {
            Intent intent = new Intent();
            if (MyApp.isLogined){
                intent.setClass(context, MainActivity.class);
            } else {
                intent.setClass(context, LoginActivity.class);
            }
            // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK
            // removes the app's existing task so the opened screen stands alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Throwable t) {

        }
    }

}
