/*
 * Adds a coloured strip as the first child of the window's decor view, sized to the system status
 * bar height, so content drawn under a translucent status bar gets a background there. The strip
 * starts hidden; callers enable it and set its colour. setStatusBarTintColor separately sets the
 * light-status-bar flag.
 */
package com.mw.smarttrip3.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏：在透明状态栏下面、内容之后放一块着色的视图
 */
public class SystemBarTintManagerUtil {

    private Activity activity;
    private View mStatusBarTintView;

    public SystemBarTintManagerUtil(Activity activity) {
        this.activity = activity;
        int height = 0;
        // Reads the platform's status_bar_height dimen by name. If it is not found, the strip gets
        // height 0 and stays invisible even when enabled.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        mStatusBarTintView = new View(activity);
        mStatusBarTintView.setVisibility(View.GONE);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Index 0 places the strip before the decor view's other children, pinned to the top.
        decorView.addView(mStatusBarTintView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    /**
     * 是否显示状态栏着色
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 状态栏颜色
     */
    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }

    /**
     * 状态栏字体颜色：深色字体用于浅色状态栏
     */
    public void setStatusBarTintColor(int colorRes) {
        int color = ContextCompat.getColor(activity, colorRes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Color.red(color) + Color.green(color) + Color.blue(color) < 3 * 128) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
