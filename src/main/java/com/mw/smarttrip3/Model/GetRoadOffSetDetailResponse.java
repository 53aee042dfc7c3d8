/*
 * Read-only row of an off-route alarm, with all four fields as strings. Alarm_roadoffAdapter shows
 * them in declaration order as the four table columns.
 */
package com.mw.smarttrip3.Model;

/**
 * Off-route alarm detail: start time, duration, route name and place.
 */
public class GetRoadOffSetDetailResponse {

    private String start_time;
    private String during_time;
    private String road_name;
    private String alarm_place;

    public String getStart_time() {
        return start_time;
    }

    public String getDuring_time() {
        return during_time;
    }

    public String getRoad_name() {
        return road_name;
    }

    public String getAlarm_place() {
        return alarm_place;
    }
}
