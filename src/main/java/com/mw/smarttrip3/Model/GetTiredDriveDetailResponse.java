/*
 * Holds one detail record with start_time, during_time, alarm_place and driver_name, all stored as
 * strings that stay null until their setters run. It defines no toString, so printing it gives
 * Object's default class name and hash.
 */
package com.mw.smarttrip3.Model;

public class GetTiredDriveDetailResponse {

    private String start_time;
    private String during_time;
    private String alarm_place;
    private String driver_name;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getDuring_time() {
        return during_time;
    }

    public void setDuring_time(String during_time) {
        this.during_time = during_time;
    }

    public String getAlarm_place() {
        return alarm_place;
    }

    public void setAlarm_place(String alarm_place) {
        this.alarm_place = alarm_place;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }
}
