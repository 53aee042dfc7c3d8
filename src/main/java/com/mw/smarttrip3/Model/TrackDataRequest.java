/*
 * Identifies the car by its plate and int colour code together, as RowsBean provides them, and
 * carries the track window as two strings.
 */
package com.mw.smarttrip3.Model;

/**
 * One car's track between two times given as yyyyMMddHHmmss.000.
 */
public class TrackDataRequest {

    private String car_no;
    private int car_color;
    private String start_time;
    private String end_time;

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public void setCar_color(int car_color) {
        this.car_color = car_color;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
