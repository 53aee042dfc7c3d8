/*
 * Supplies four columns per overspeed alarm: start time, duration, speed limit and overspeed
 * percentage. Each non-null value is printed with String.valueOf and each null as empty text, and
 * the fifth cell stays hidden.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;

import com.mw.smarttrip3.Model.GetOverSpeedDetailResponse;

import java.util.List;

/**
 * 超速报警：报警开始时间、超速时长、限速值、超速百分比
 */
public class Alarm_overspeedAdapter extends TableAdapter<GetOverSpeedDetailResponse> {

    public Alarm_overspeedAdapter(Context context, List<GetOverSpeedDetailResponse> list) {
        super(context, list);
    }

    @Override
    protected Object[] columns(GetOverSpeedDetailResponse item) {
        return new Object[]{item.getStart_time(), item.getDuring_time(), item.getLimit_speed(), item.getOver_percent()};
    }
}
