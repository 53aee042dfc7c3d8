/*
 * Small toast helpers. makeText builds on the application context, so the toast keeps no reference
 * to an Activity passed in. showToast needs no context and uses MyApp's instance.
 */
package com.mw.smarttrip3.Utils;

import android.content.Context;
import android.widget.Toast;

import com.mw.smarttrip3.MyApp;

/**
 * Toast工具类
 */
public class NewToast {

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    /**
     * 显示多久的Toast
     */
    public static void showMyToast(Toast toast, int cnTime) {
        DialogUtil.showMyToast(toast, cnTime);
    }

    public static void showToast(String text) {
        Toast.makeText(MyApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
