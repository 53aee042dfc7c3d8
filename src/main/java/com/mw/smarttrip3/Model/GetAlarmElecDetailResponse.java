package com.mw.smarttrip3.Model;

/**
 * Battery alarm detail (api/Report/GetAlarmElecDetail): start time, duration and battery level.
 */
public class GetAlarmElecDetailResponse {

    private String start_time;
    private String during_time;
    private String electricity;

    public String getStart_time() {
        return start_time;
    }

    public String getDuring_time() {
        return during_time;
    }

    public String getElectricity() {
        return electricity;
    }
}
