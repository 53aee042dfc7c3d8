/*
 * Supplies four columns per off-route alarm: start time, duration, route name and alarm place. The
 * order must match the screen's column titles, because TableAdapter fills tv_col1 to tv_col4 by
 * position.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;

import com.mw.smarttrip3.Model.GetRoadOffSetDetailResponse;

import java.util.List;

/**
 * 偏离路线报警：开始时间、报警时长、路线名称、报警开始地点
 */
public class Alarm_roadoffAdapter extends TableAdapter<GetRoadOffSetDetailResponse> {

    public Alarm_roadoffAdapter(Context context, List<GetRoadOffSetDetailResponse> list) {
        super(context, list);
    }

    @Override
    protected Object[] columns(GetRoadOffSetDetailResponse item) {
        return new Object[]{item.getStart_time(), item.getDuring_time(), item.getRoad_name(), item.getAlarm_place()};
    }
}
