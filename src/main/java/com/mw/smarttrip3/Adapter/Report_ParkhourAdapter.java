/*
 * Uses all five row cells for each stop of a parking report: start time, end time, place, state
 * and parking duration, so no cell is hidden. A sixth column would need a sixth id in
 * TableAdapter.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;

import com.mw.smarttrip3.Model.ParkHourResponse;

import java.util.List;

/**
 * 停车时长统计：开始时间、结束时间、停车地点、状态、停车时长
 */
public class Report_ParkhourAdapter extends TableAdapter<ParkHourResponse.DataBean> {

    public Report_ParkhourAdapter(Context context, List<ParkHourResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    protected Object[] columns(ParkHourResponse.DataBean item) {
        return new Object[]{item.getStart_time(), item.getEnd_time(), item.getPark_place(), item.getState(), item.getPark_time()};
    }
}
