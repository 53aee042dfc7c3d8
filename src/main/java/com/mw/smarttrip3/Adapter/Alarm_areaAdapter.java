/*
 * Supplies four columns per area alarm, in the order start time, duration, alarm type and area
 * name. The fifth cell of each row is hidden, and a null field shows as empty text.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;

import com.mw.smarttrip3.Model.GetAlarmAreaDetailResponse;

import java.util.List;

/**
 * 区域报警：报警开始时间、报警时长、报警类型、区域名称
 */
public class Alarm_areaAdapter extends TableAdapter<GetAlarmAreaDetailResponse> {

    public Alarm_areaAdapter(Context context, List<GetAlarmAreaDetailResponse> list) {
        super(context, list);
    }

    @Override
    protected Object[] columns(GetAlarmAreaDetailResponse item) {
        return new Object[]{item.getStart_time(), item.getDuring_time(), item.getAlarm_type(), item.getArea_name()};
    }
}
