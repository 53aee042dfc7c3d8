package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView: called with the chosen index of each wheel (0 for absent wheels). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
