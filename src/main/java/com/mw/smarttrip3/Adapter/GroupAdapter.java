/*
 * Shows each car group as a one-column row holding its buslinName, with the other four cells
 * hidden. The group's cars and check state are not displayed.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;

import com.mw.smarttrip3.Model.CarInfoResponse2;

import java.util.List;

/**
 * 车辆分组列表：分组名称
 */
public class GroupAdapter extends TableAdapter<CarInfoResponse2> {

    public GroupAdapter(Context context, List<CarInfoResponse2> list) {
        super(context, list);
    }

    @Override
    protected Object[] columns(CarInfoResponse2 item) {
        return new Object[]{item.getBuslinName()};
    }
}
