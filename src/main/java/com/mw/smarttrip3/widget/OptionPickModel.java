/*
 * Picker entry holding an id, the name the picker displays through getPickerViewText, and an
 * optional attached object that the two-argument constructor leaves null.
 */
package com.mw.smarttrip3.widget;

import com.contrarywind.interfaces.IPickerViewData;

public class OptionPickModel implements IPickerViewData {
    public String id;
    public String name;
    public Object bean;
    public OptionPickModel(String id,String name){
        this.id =id;
        this.name =name;
    }
    public OptionPickModel(String id,String name,Object bean){
        this.id =id;
        this.name =name;
        this.bean =bean;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
