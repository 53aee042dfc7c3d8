/*
 * Supplies four columns per fatigue-driving alarm: start time, continuous driving duration, driver
 * name and alarm place. They fill cells one to four by position, and the fifth is hidden.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;

import com.mw.smarttrip3.Model.GetTiredDriveDetailResponse;

import java.util.List;

/**
 * 疲劳驾驶报警：报警开始时间、连续驾驶时长、驾驶员姓名、报警开始地点
 */
public class Alarm_tireddriveAdapter extends TableAdapter<GetTiredDriveDetailResponse> {

    public Alarm_tireddriveAdapter(Context context, List<GetTiredDriveDetailResponse> list) {
        super(context, list);
    }

    @Override
    protected Object[] columns(GetTiredDriveDetailResponse item) {
        return new Object[]{item.getStart_time(), item.getDuring_time(), item.getDriver_name(), item.getAlarm_place()};
    }
}
