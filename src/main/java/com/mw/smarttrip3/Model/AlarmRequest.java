package com.mw.smarttrip3.Model;

/**
 * Alarm or report query: the dates as yyyyMMddHHmmss.000, and one car when car_id is set.
 */
public class AlarmRequest {

    private Integer car_id;
    private String start_time;
    private String end_time;

    public void setCar_id(Integer car_id) {
        this.car_id = car_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
