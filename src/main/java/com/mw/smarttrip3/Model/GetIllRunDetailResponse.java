/*
 * Holds one detail record made of start_time, during_time and alarm_place, all stored as strings,
 * so any parsing of times or durations is left to the caller.
 */
package com.mw.smarttrip3.Model;

public class GetIllRunDetailResponse {

    /**
     * Each field stays null until its setter runs.
     */
    private String start_time;
    private String during_time;
    private String alarm_place;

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

    @Override
    public String toString() {
        return "GetIllRunDetailResponse{" +
                "start_time='" + start_time + '\'' +
                ", during_time='" + during_time + '\'' +
                ", alarm_place='" + alarm_place + '\'' +
                '}';
    }
}
