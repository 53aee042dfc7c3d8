package com.mw.smarttrip3.Model;

/**
 * Area alarm detail: start time, duration, alarm type (entering or leaving) and area name.
 */
public class GetAlarmAreaDetailResponse {

    private String start_time;
    private String during_time;
    private String alarm_type;
    private String area_name;

    public String getStart_time() {
        return start_time;
    }

    public String getDuring_time() {
        return during_time;
    }

    public String getAlarm_type() {
        return alarm_type;
    }

    public String getArea_name() {
        return area_name;
    }
}
