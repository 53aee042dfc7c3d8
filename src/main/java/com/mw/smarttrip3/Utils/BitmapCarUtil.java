/*
 * Builds AMap marker icons for vehicles and boats from a numeric state code. cartypeView inflates
 * the car_marker layout, writes the plate text, picks an image by state and rotates it to the
 * heading. cartypebitmap loads only a bare resource icon. state takes a live location record,
 * derives code 1 (moving), 2 (stopped) or 4 (offline), writes a matching status label back into
 * the record and renders through cartypeView. Both icon methods store their result in the shared
 * static bitmap field.
 */
package com.mw.smarttrip3.Utils;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.mw.smarttrip3.Model.RtimelocationResponse;
import com.mw.smarttrip3.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 车辆/船舶地图标记图标工具类
 */
public class BitmapCarUtil {
    /**
     * Holds the last icon produced by either method. cartypebitmap returns it unchanged for states
     * it doesn't list, and it is null until one of the two methods has run.
     */
    private static BitmapDescriptor bitmap;
    /**
     * Codes 1, 2 and 4 select car status images, and 11, 12 and 14 select the matching ship
     * images. 21 and 22 pick start and end icons, and 32 to 35 pick other ship images. Codes 21,
     * 22 and 35 also fade the plate text to 60% opacity. Any other code leaves the image as the
     * layout inflated it.
     */
    public static BitmapDescriptor cartypeView(Context mContext,String carNo, int state,float direction){
            View view = LayoutInflater.from(mContext).inflate(R.layout.car_marker, null);
            TextView textView = (TextView) view.findViewById(R.id.carNo);
            textView.setText(carNo);
            ImageView imageView = (ImageView) view.findViewById(R.id.imgCar);
            switch (state) {
                case 1://carimg_road.png
                    imageView.setImageResource(R.mipmap.car_sync_st01);
                    break;
                case 2://carimg_soak.png
                    imageView.setImageResource(R.mipmap.car_sync_st02);
                    break;
                case 21://st
                    textView.setAlpha(0.6f);
                    imageView.setImageResource(R.mipmap.icon_st);
                    break;
                case 22://en
                    textView.setAlpha(0.6f);
                    imageView.setImageResource(R.mipmap.icon_en);
                    break;
                case 4://carimg_outline.png
                    imageView.setImageResource(R.mipmap.car_sync_st04);
                    break;
                case 11:
                    imageView.setImageResource(R.mipmap.ship_sync_st01);
                    break;
                case 12:
                    imageView.setImageResource(R.mipmap.ship_sync_st02);
                    break;
                case 14:
                    imageView.setImageResource(R.mipmap.ship_sync_st04);
                    break;
                case 32:
                    imageView.setImageResource(R.mipmap.ship2);
                    break;
                case 33:
                    imageView.setImageResource(R.mipmap.ship3);
                    break;
                case 34:
                    imageView.setImageResource(R.mipmap.ship4);
                    break;
                case 35:
                    textView.setAlpha(0.6f);
                    imageView.setImageResource(R.mipmap.ship5);
                    break;


            }
            // setRotation takes degrees, so a direction of 90 turns the car image a quarter turn
            // clockwise; the plate text stays upright.
            imageView.setRotation(direction);

            // fromView renders the whole inflated view, plate text and rotated image together,
            // into one marker bitmap; a fresh view is inflated on every call.
            bitmap = BitmapDescriptorFactory.fromView(view);
            return bitmap;
    }
    /**
     * 按状态返回标记图标，未知状态时返回上一次的图标
     */
    public  static BitmapDescriptor cartypebitmap(int state){
        // Handles only 1, 2, 4, 11, 12 and 14. For any other code, including 21, 22 and 32 to 35,
        // no icon is loaded and the previous bitmap is returned.
        switch (state) {
            case 1://carimg_road.png
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.car_sync_st01);
                break;
            case 2://carimg_soak.png
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.car_sync_st02);
                break;
            case 4://carimg_outline.png
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.car_sync_st04);
                break;
            case 11:
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ship_sync_st01);
                break;
            case 12:
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ship_sync_st02);
                break;
            case 14:
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ship_sync_st04);
                break;
             
        }
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int id) {
        int color;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = ContextCompat.getColor(context, id);
        } else {
            color = context.getResources().getColor(id);
        }

        return color;
    }

/**
 * Changes mItem as well as returning an icon: state_str is set to the online or offline label that
 * matches the chosen icon.
 */
public static BitmapDescriptor state(Context context,RtimelocationResponse mItem) {
    int min = 0;
    BitmapDescriptor bitmapDescriptor;
    // Expects gnss_time as fourteen digits from year down to second followed by the literal text
    // .000, read in the device's default time zone.
    DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss.000", Locale.CHINA);
    if (mItem.getState()!=0){
        try {
            // Gives the age of the fix in whole minutes, truncated. A fix 299 seconds old gives 4;
            // one 300 seconds old gives 5 and fails the online test.
            min = (int) ((new Date().getTime()-df.parse(mItem.getGnss_time()).getTime())/1000/60);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable time becomes the largest int, so the min < 5 test fails and the
            // offline branch runs.
            min = Integer.MAX_VALUE;
        }
        // 状态二进制最低位为ACC状态
        String todex=String.valueOf(Integer.toBinaryString(mItem.getState()));
        // Takes the last binary digit, which equals state & 1. State 5 is 101 and gives 1 (ACC
        // on); state 6 is 110 and gives 0.
        int ACCtime=Integer.parseInt(todex.substring(todex.length()-1,todex.length()));
        // 分钟数小于5且ACC开时视为在线
        if (min < 5&&ACCtime==1) {
            //在线状态，生火、启动
            if (mItem.getSpeed()>0){
                // Example: state 5, a fix 3 minutes old and speed 20 give min 3 and ACC bit 1, so
                // this branch draws code 1; with speed 0 the else branch draws code 2.
                mItem.setState_str("在线、启动");
                bitmapDescriptor = cartypeView(context,mItem.getCar_no(),1,mItem.getDirection());
            }else{
                mItem.setState_str("在线、熄火");
                bitmapDescriptor = cartypeView(context,mItem.getCar_no(),2,mItem.getDirection());
            }
        }else{
            //离线状态
            bitmapDescriptor = cartypeView(context,mItem.getCar_no(),4,mItem.getDirection());
            mItem.setState_str("不在线");
        }
    }else{
        // State 0 skips the time parse entirely and is always drawn as offline.
        bitmapDescriptor = cartypeView(context,mItem.getCar_no(),4,mItem.getDirection());
        mItem.setState_str("不在线");
    }
    return bitmapDescriptor;

}

}
