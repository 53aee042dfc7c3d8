/*
 * Opens date and time pickers that share static Calendar state prepared by setConfig, which every
 * public method calls first. Each method builds a TimePickerView with its own columns and range.
 * On selection, it formats the Date through TimeUtil into a date string and a full date-time
 * string and passes both, with the Date, to an OnTimePickerSelectListener. The range runs from a
 * fixed start date, which the defaultDate overload moves, to either a fixed end date or the
 * current moment. The initial selection is the current moment.
 */
package com.mw.smarttrip3.widget;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerHelper {

    /**
     * Lower bound of the range; setConfig resets it on every call because the defaultDate overload
     * moves it.
     */
    private static Calendar startDate;
    /**
     * Upper bound for the day and date-time pickers that use it; it is created once and not
     * changed afterwards.
     */
    private static Calendar endDate;
    /**
     * Set to the current moment on each call: the default selection, and the range end of the
     * month and date-time pickers.
     */
    private static Calendar selectedDate;

    public static void show(Context context, final OnTimePickerSelectListener optionsSelectListener) {
         setConfig();

        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                String yymmdd = TimeUtil.getSysToStrForYYYYMMDD(date);
                String dateTime = TimeUtil.getSysToStrForYYYYMMDDHHmmss(date);
                optionsSelectListener.onTimeSelect(yymmdd, dateTime, date, v);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate);


        TimePickerView pvTime = builder.build();
        pvTime.show();
    }

    public static void showTime(Context context, final OnTimePickerSelectListener optionsSelectListener) {
        setConfig();

        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String yymmdd = TimeUtil.getSysToStrForYYYYMMDD(date);
                String dateTime = TimeUtil.getSysToStrForYYYYMMDDHHmmss(date);
                optionsSelectListener.onTimeSelect(yymmdd,dateTime, date, v);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, true});

        TimePickerView pvTime = builder.build();
        pvTime.show();
    }
    public static void show(Context context, Date defaultDate, final OnTimePickerSelectListener optionsSelectListener) {
        setConfig();
        if (defaultDate != null) {
            // Date.getYear counts from 1900 and getMonth from 0, matching Calendar months, so
            // adding 1900 gives Calendar's year. Only the date fields of startDate change; its
            // time of day stays as it was.
            int year = defaultDate.getYear();
            int month = defaultDate.getMonth();
            int day = defaultDate.getDate();
            startDate.set(year + 1900, month, day);
        }

        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String yymmdd = TimeUtil.getSysToStrForYYYYMMDD(date);
                String dateTime = TimeUtil.getSysToStrForYYYYMMDDHHmmss(date);
                optionsSelectListener.onTimeSelect(yymmdd, dateTime, date, v);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate);

        TimePickerView pvTime = builder.build();
        pvTime.show();
    }

    public static void showForYYYYMM(Context context, final OnTimePickerSelectListener optionsSelectListener) {
        setConfig();
        startDate.set(2020,0,1);
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The first string reports year and month only, instead of a full day.
                String yymmdd = TimeUtil.getSysToStrFormat(date,"yyyy年MM月");
                String dateTime = TimeUtil.getSysToStrForYYYYMMDDHHmmss(date);
                optionsSelectListener.onTimeSelect(yymmdd, dateTime, date, v);
            }
        })
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(startDate, selectedDate);

        TimePickerView pvTime = builder.build();
        pvTime.show();
    }
    public static void showForYYYYMMDDHHmmss(Context context, final OnTimePickerSelectListener optionsSelectListener) {
        setConfig();

        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String yymmdd = TimeUtil.getSysToStrForYYYYMMDD(date);
                String dateTime = TimeUtil.getSysToStrForYYYYMMDDHHmmss(date);
                optionsSelectListener.onTimeSelect(yymmdd, dateTime, date, v);
            }
        })
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, true, true, true})
                .setRangDate(startDate, selectedDate);

        TimePickerView pvTime = builder.build();
        pvTime.show();
    }

    /**
     * The first call, or any call that finds a null field, creates all three Calendars and sets
     * both bounds. Later calls only restore startDate and take a fresh current moment for
     * selectedDate, keeping endDate.
     */
    private static void setConfig() {
        if (selectedDate == null || startDate == null || endDate == null) {
            selectedDate = Calendar.getInstance();
            startDate = Calendar.getInstance();
            endDate = Calendar.getInstance();

            startDate.set(2020,0,1);
            endDate.set(2030,11,31);
        }else {
            startDate.set(2020,0,1);
            selectedDate = Calendar.getInstance();
        }
    }


    /**
     * date and dateTime are TimeUtil strings of the same picked moment, and calendar is the picked
     * Date itself.
     */
    public interface OnTimePickerSelectListener {
        void onTimeSelect(String date, String dateTime, Date calendar, View v);
    }
}
