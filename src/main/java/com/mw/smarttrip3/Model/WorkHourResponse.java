package com.mw.smarttrip3.Model;

import java.util.List;

/**
 * Working-time report of one car: one row per working period.
 */
public class WorkHourResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String start_time;
        private String during_time;

        public String getStart_time() {
            return start_time;
        }

        public String getDuring_time() {
            return during_time;
        }
    }
}
