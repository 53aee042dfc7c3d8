/*
 * Wraps a parking report. data holds one DataBean per stop, each with start time, end time, place,
 * state and duration as strings, which Report_ParkhourAdapter shows as five columns.
 */
package com.mw.smarttrip3.Model;

import java.util.List;

/**
 * Parking report of one car: one row per stop.
 */
public class ParkHourResponse {

    private List<DataBean> data;

    /**
     * The field has no initial value, so this returns null unless the parsed answer set it.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String start_time;
        private String end_time;
        private String park_place;
        private String state;
        private String park_time;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPark_place() {
            return park_place;
        }

        public String getState() {
            return state;
        }

        public String getPark_time() {
            return park_time;
        }
    }
}
