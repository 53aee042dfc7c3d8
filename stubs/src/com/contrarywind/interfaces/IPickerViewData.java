package com.contrarywind.interfaces;

/** Stand-in for the Android-PickerView wheel library: an item that supplies its own wheel text. */
public interface IPickerViewData {
    String getPickerViewText();
}
