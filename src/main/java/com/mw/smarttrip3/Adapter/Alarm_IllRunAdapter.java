/*
 * Fills the table rows for illegal-operation alarms. Each item gives three columns: start time,
 * duration and alarm place. TableAdapter hides the remaining two cells.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;

import com.mw.smarttrip3.Model.GetIllRunDetailResponse;

import java.util.List;

/**
 * 非法运营报警：报警开始时间、报警时长、报警开始地点
 */
public class Alarm_IllRunAdapter extends TableAdapter<GetIllRunDetailResponse> {

    public Alarm_IllRunAdapter(Context context, List<GetIllRunDetailResponse> list) {
        super(context, list);
    }

    @Override
    protected Object[] columns(GetIllRunDetailResponse item) {
        return new Object[]{item.getStart_time(), item.getDuring_time(), item.getAlarm_place()};
    }
}
