/*
 * Stateless view and data helpers for activities, apart from one cached Glide options object. The
 * methods do not call each other.
 */
package com.mw.smarttrip3.Utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.R;

import java.util.ArrayList;

/**
 * 工具类
 */
public class Tools {
    public final static int REQUEST_IMAGE_SELECT_START = 0x1001;
    public final static int REQUEST_IMAGE_SELECT_END = 0x1002;

    /**
     * 打开相册
     *
     * @param activity    activity
     * @param mSelectPath 已选数据
     * @param requestCode 请求码
     * @param maxCount    最大选择数
     */
    public static void openCarman(Activity activity, ArrayList<String> mSelectPath, int requestCode, int maxCount) {
        ImageSelector.ImageSelectorBuilder builder = ImageSelector.builder();
        // Earlier choices are passed only when the list is non-empty, so the selector opens with
        // them already selected.
        if (null != mSelectPath && mSelectPath.size() > 0) {
            builder.setSelected(mSelectPath);
        }
        // requestCode is handed to start, so the chosen images come back to the activity under
        // that code.
        builder.useCamera(true) // 设置是否使用拍照
                .setCropRatio(1.0f)
                .onlyTakePhoto(false)
                .setSingle(false)
                .setMaxSelectCount(maxCount)
                .canPreview(true)
                .start(activity, requestCode);
    }

    /**
     * 获取glide的options
     *
     * @return RequestOptions
     */
    private static RequestOptions requestOptions = null;

    /**
     * The options are built on the first call and the same instance is returned afterwards. The
     * memory cache is skipped, so every load goes to the disk cache or the source.
     */
    public static RequestOptions getGlideOptions() {
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .placeholder(R.drawable.shape_radius4_black_white)
                    .error(R.drawable.shape_radius4_black_white)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
        return requestOptions;
    }

    /**
     * 设置view的显隐
     *
     * @param visible 是否可见
     * @param views   view
     */
    public static void setViewVisibility(boolean visible, View... views) {
        for (View view : views) {
            // GONE rather than INVISIBLE, so hidden views also give up their layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置View的是否可编辑
     *
     * @param enabled 是否可编辑
     * @param views   输入框
     */
    public static void setViewEditable(boolean enabled, EditText... views) {
        for (EditText view : views) {
            view.setEnabled(enabled);
        }
    }

    /**
     * 设置View的是否是可点击
     *
     * @param clickable 是否可点击
     * @param views     view
     */
    public static void setViewClickable(boolean clickable, View... views) {
        for (View view : views) {
            view.setClickable(clickable);
        }
    }


    /**
     * 根据key 获取对应的业务状态
     *
     * @param key
     * @return
     */
    public static String getStatusByKey(String key) {
        String status = "";
        // A null or empty key gives an empty string.
        if (TextUtils.isEmpty(key)) return status;
        switch (key) {
            case "5"://未出海
                status = "未出海";
                break;
            case "1"://待出海
                status = "待出海";
                break;
            case "2"://待回港
                status = "待回港";
                break;
            case "3"://已回港
                status = "已回港";
                break;
            case "4"://已完成
                status = "已完成";
                break;
            // Codes outside the five known ones come back unchanged, e.g. "7" returns "7" while
            // "3" returns 已回港.
            default:
                status = key;
        }
        return status;
    }

    /**
     * 取本地照片名称
     * @param localURL
     * @return
     */
    public static String getLocalImageName(String localURL){
        String name = "";
        if(!TextUtils.isEmpty(localURL)){
            // The name is the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg".
            // split drops trailing empty parts, so "dir/b/" gives "b", and "/" alone yields an
            // empty array and therefore "".
            String[] arry = localURL.split("/");
            if(arry.length > 0){
                name = arry[arry.length - 1];
            }
        }
        return name;
    }

    /**
     * 根据file_id，获取照片地址
     * @param file_id
     * @return
     */
    public static String getImageUrl(String file_id){
        // file_id is appended as given, without URL encoding, so a null id becomes the text "null"
        // in the query.
        return "http://203.0.113.10:6601/" + Constant.filePreview + "?file_id=" + file_id;
    }
}
