/*
 * Supplies two columns per mileage row, the statistics day and then the kilometres, taken from the
 * DataBean entries of a mileage report. Three row cells stay hidden.
 */
package com.mw.smarttrip3.Adapter;

import android.content.Context;

import com.mw.smarttrip3.Model.MileageDetailResponse;

import java.util.List;

/**
 * 里程统计：日期、公里
 */
public class Report_MileageAdapter extends TableAdapter<MileageDetailResponse.DataBean> {

    public Report_MileageAdapter(Context context, List<MileageDetailResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    protected Object[] columns(MileageDetailResponse.DataBean item) {
        return new Object[]{item.getStatday(), item.getMileage()};
    }
}
