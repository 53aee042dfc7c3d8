/*
 * Supplies three columns per battery alarm: start time, duration, then the battery level string as
 * received. TableAdapter hides the last two cells of the row.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;

import com.mw.smarttrip3.Model.GetAlarmElecDetailResponse;

import java.util.List;

/**
 * 电量报警：报警开始时间、报警时长、电量
 */
public class Alarm_elecAdapter extends TableAdapter<GetAlarmElecDetailResponse> {

    public Alarm_elecAdapter(Context context, List<GetAlarmElecDetailResponse> list) {
        super(context, list);
    }

    @Override
    protected Object[] columns(GetAlarmElecDetailResponse item) {
        return new Object[]{item.getStart_time(), item.getDuring_time(), item.getElectricity()};
    }
}
