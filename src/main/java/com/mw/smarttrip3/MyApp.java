/*
 * Keeps app-wide state for the process. It holds static session fields (cookie, login flag, car
 * groups and a per-plate value map), fields shared between screens that are reached through
 * getInstance, and a list of registered activities. onCreate stores the instance and requests a
 * push token. logoutApp finishes the registered activities and wipes the session and auto-login
 * data.
 */
package com.mw.smarttrip3;

import android.app.Activity;
import android.app.Application;

import com.amap.api.maps.model.LatLng;
import com.mw.smarttrip3.Activity.seaReport.selectUser.SelectUserBean;
import com.mw.smarttrip3.Model.CarInfoResponse2;
import com.mw.smarttrip3.Utils.PushUtils;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：保存登录会话、车辆分组和打开的界面
 */
public class MyApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static MyApp instance;

    public static String cookie;
    public static boolean isLogined = false;
    /**
     * The user's groups with their cars, from api/Car/GetCarInfo.
     */
    public static List<CarInfoResponse2> carinfo = new ArrayList<>();
    /**
     * Per car number: car id, corp id, colour, owner name, owner phone and control type, in that
     * order.
     */
    public static CarValues CarMap = new CarValues();

    public LatLng mCurrentLatLng;
    /**
     * The crew lists handed to the crew selection screen.
     */
    public ArrayList<SelectUserBean> allUserList = new ArrayList<>();
    public ArrayList<SelectUserBean> selectUserList = new ArrayList<>();

    private List<Activity> activityList = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PushUtils.HWPushGetToken(this);
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * Only activities added here are closed by logoutApp.
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 退出登录：关闭已打开的界面，清除会话、自动登录和推送token
     */
    public void logoutApp() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after the loop drops the references to the finished activities. The saved
        // cookie and auto-login flag are then reset in preferences as well as in memory.
        activityList.clear();
        cookie = null;
        isLogined = false;
        SharedPreferencesUtils.setParam(this, "cookie", "");
        SharedPreferencesUtils.setParam(this, "isAutoLogin", false);
        PushUtils.HWPushDeleteToken(this);
    }

    /**
     * Several values under one key.
     */
    public static class CarValues extends HashMap<String, List<String>> {

        /**
         * Appends rather than replaces. For key "A1", add("A1","7") then add("A1","3") gives
         * ["7","3"]. The position of each value therefore carries its meaning, and adding the same
         * car twice doubles its list.
         */
        public void add(String key, String value) {
            List<String> values = get(key);
            if (values == null) {
                values = new ArrayList<>();
                put(key, values);
            }
            values.add(value);
        }

        /**
         * Returns null for an unknown key, not an empty list.
         */
        public List<String> getValues(String key) {
            return get(key);
        }
    }
}
