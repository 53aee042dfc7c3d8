/*
 * Supplies two columns per working period, start time and duration, from the DataBean rows of a
 * working-time report. Cells three to five stay hidden.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;

import com.mw.smarttrip3.Model.WorkHourResponse;

import java.util.List;

/**
 * 工作时长统计：开始时间、持续时间
 */
public class Report_WorkhourAdapter extends TableAdapter<WorkHourResponse.DataBean> {

    public Report_WorkhourAdapter(Context context, List<WorkHourResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    protected Object[] columns(WorkHourResponse.DataBean item) {
        return new Object[]{item.getStart_time(), item.getDuring_time()};
    }
}
