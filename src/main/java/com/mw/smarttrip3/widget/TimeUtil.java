/*
 * Formats dates as text for the time picker, building a new SimpleDateFormat in the China locale
 * for each call, with fixed date and date-time patterns; the current time comes from the Utils
 * class of the same name.
 */
package com.mw.smarttrip3.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择器使用的日期格式
 */
public class TimeUtil {

    public static String getSysToStrFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static String getSysToStrForYYYYMMDD(Date date) {
        return getSysToStrFormat(date, "yyyy-MM-dd");
    }

    public static String getSysToStrForYYYYMMDDHHmmss(Date date) {
        return getSysToStrFormat(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime() {
        return com.mw.smarttrip3.Utils.TimeUtil.getCurrentTime();
    }
}
