package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Stand-in for Android-PickerView: called with the picked date when "确定" is clicked. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
