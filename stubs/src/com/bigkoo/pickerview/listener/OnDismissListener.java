package com.bigkoo.pickerview.listener;

/** Stand-in for Android-PickerView: called with the picker view whenever its dialog is dismissed. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
