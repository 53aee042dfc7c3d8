/*
 * Lists alarms of every type in three columns: start time, duration and the alarm type's name. One
 * table can therefore mix alarm types that share these fields.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;

import com.mw.smarttrip3.Model.DevAlarmTotalResponse;

import java.util.List;

/**
 * 全部报警：报警开始时间、报警时长、报警类型
 */
public class Alarm_totalAdapter extends TableAdapter<DevAlarmTotalResponse> {

    public Alarm_totalAdapter(Context context, List<DevAlarmTotalResponse> list) {
        super(context, list);
    }

    @Override
    protected Object[] columns(DevAlarmTotalResponse item) {
        return new Object[]{item.getStart_time(), item.getDuring_time(), item.getAlarm_type_name()};
    }
}
