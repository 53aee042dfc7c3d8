/*
 * Toast helpers plus one app-wide ProgressDialog held in a static field. createLoadDialog must run
 * first to build that dialog for an activity. The show and dismiss methods then act on that
 * instance and check isShowing, so repeated calls neither show it twice nor dismiss it twice. A
 * later createLoadDialog replaces the instance, and after that dismissLoadDialog reaches only the
 * newest dialog.
 */
package com.mw.smarttrip3.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义Dialog初始化定义类
 */
public class DialogUtil {

    /**
     * Null until createLoadDialog runs; every show and dismiss method uses it without a null
     * check.
     */
    public static ProgressDialog loadDialog;

    public static void showToast(Context context, String toast){
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(toast)){
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastLong(Context context, String toast){
        if (!TextUtils.isEmpty(toast)){
            Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 显示多久的Toast,如4秒
     * @param t
     * @param i  ms单位
     * @return
     */
    public static Toast showMyToast(final Toast t, final int i){
        // Shows the toast at once and then every 3000 ms. Example: i of 7000 shows it at 0, 3000
        // and 6000 ms, and the second timer stops it at 7000.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                t.show();
            }
        }, 0, 3000);
        Timer timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            public void run() {
                // Runs once, i ms after scheduling. It hides the toast and cancels both timers so
                // the repeats stop.
                t.cancel();
                timer.cancel();
                timer2.cancel();
            }
        }, i);
        return t;
    }

    /**
     * 创建LoadDialog
     * @param activity
     * @return
     */
    public static ProgressDialog createLoadDialog(Activity activity){
        // Replaces any earlier dialog; it is not shown until one of the showLoadDialog methods is
        // called.
        loadDialog = new ProgressDialog(activity);
        loadDialog.setMessage("正在加载中，请稍候...");
        loadDialog.setCancelable(true);
        return loadDialog;
    }

    /**
     * 显示LoadDialog
     */
    public static void showLoadDialog(){
        if (!loadDialog.isShowing()){
            loadDialog.show();
        }
    }

    /**
     * 显示LoadDialog
     * @param msg
     */
    public static void showLoadDialog(String msg){
        // The new message stays on the shared dialog for later calls of the no-argument show as
        // well.
        loadDialog.setMessage(msg);
        if (!loadDialog.isShowing()){
            loadDialog.show();
        }
    }

    /**
     *显示LoadDialog,设置是否可取消
     */
    public static void showLoadDialog(boolean isCancelable){
        loadDialog.setCancelable(isCancelable);
        if (!loadDialog.isShowing()){
            loadDialog.show();
        }
    }

    /**
     * 隐藏LoadDialog
     */
    public static void dismissLoadDialog(){
        if (loadDialog.isShowing()){
            loadDialog.dismiss();
        }
    }






}
