/**
 * Stand-in for Umeng analytics: the screens report resume and pause; with no analytics service
 * behind it, nothing is sent. (The served SDK's classes fail Robolectric's bytecode verification.)
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
