/*
 * Reads the display width and height in pixels from the given context's resources; the values
 * follow the current orientation.
 */
package com.mw.smarttrip3.Utils;

import android.content.Context;

/**
 * 屏幕尺寸工具类（像素）
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
