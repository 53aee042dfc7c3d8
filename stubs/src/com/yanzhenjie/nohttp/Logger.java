package com.yanzhenjie.nohttp;

import android.util.Log;

/** Stand-in for the NoHttp library's Logger: writes to android.util.Log. */
public class Logger {

    private static final String TAG = "NoHttp";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
