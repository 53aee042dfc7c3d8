/**
 * Stand-in for Android-PickerView's time picker: a dialog with a spinner DatePicker, a 24h TimePicker
 * and a seconds wheel, each shown only when the type asks for its fields.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;
    private final boolean[] type;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          Calendar startDate, Calendar endDate, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.date = date;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
    }

    public void show() {
        final Calendar base = date == null ? Calendar.getInstance() : (Calendar) date.clone();
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);

        DatePicker datePicker = null;
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context, null, 0);
            datePicker.setCalendarViewShown(false);
            datePicker.setSpinnersShown(true);
            if (startDate != null) {
                datePicker.setMinDate(startDate.getTimeInMillis());
            }
            if (endDate != null) {
                datePicker.setMaxDate(endDate.getTimeInMillis());
            }
            datePicker.updateDate(base.get(Calendar.YEAR), base.get(Calendar.MONTH), base.get(Calendar.DAY_OF_MONTH));
            if (!type[2]) {
                // The day wheel is the platform's internal "day" NumberPicker inside the spinner layout.
                View day = datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
                if (day != null) {
                    day.setVisibility(View.GONE);
                }
            }
            wheels.addView(datePicker);
        }

        TimePicker timePicker = null;
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context, null, 0);
            timePicker.setIs24HourView(true);
            timePicker.setHour(base.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(base.get(Calendar.MINUTE));
            wheels.addView(timePicker);
        }

        NumberPicker seconds = null;
        if (type[5]) {
            seconds = new NumberPicker(context);
            seconds.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            seconds.setMinValue(0);
            seconds.setMaxValue(59);
            seconds.setValue(base.get(Calendar.SECOND));
            wheels.addView(seconds);
        }

        final DatePicker pickedDate = datePicker;
        final TimePicker pickedTime = timePicker;
        final NumberPicker pickedSeconds = seconds;
        PickerDialog.create(context, "", 0xFF000000, 0xFF057DFF, 0xFF057DFF, wheels, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = (Calendar) base.clone();
                if (pickedDate != null) {
                    picked.set(pickedDate.getYear(), pickedDate.getMonth(), pickedDate.getDayOfMonth());
                }
                if (pickedTime != null) {
                    picked.set(Calendar.HOUR_OF_DAY, pickedTime.getHour());
                    picked.set(Calendar.MINUTE, pickedTime.getMinute());
                }
                picked.set(Calendar.SECOND, pickedSeconds == null ? 0 : pickedSeconds.getValue());
                picked.set(Calendar.MILLISECOND, 0);
                if (listener != null) {
                    listener.onTimeSelect(picked.getTime(), v);
                }
            }
        }).show();
    }
}
