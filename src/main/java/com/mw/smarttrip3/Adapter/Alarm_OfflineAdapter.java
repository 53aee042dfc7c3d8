/*
 * Supplies two columns per offline alarm, start time and then offline duration. TableAdapter
 * therefore shows tv_col1 and tv_col2 and hides the other three cells of each row.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;

import com.mw.smarttrip3.Model.GetOffLineDetailResponse;

import java.util.List;

/**
 * 不在线报警：报警开始时间、不在线时长
 */
public class Alarm_OfflineAdapter extends TableAdapter<GetOffLineDetailResponse> {

    public Alarm_OfflineAdapter(Context context, List<GetOffLineDetailResponse> list) {
        super(context, list);
    }

    @Override
    protected Object[] columns(GetOffLineDetailResponse item) {
        return new Object[]{item.getStart_time(), item.getDuring_time()};
    }
}
