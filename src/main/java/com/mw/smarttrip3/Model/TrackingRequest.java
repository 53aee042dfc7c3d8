/*
 * Carries the parameters of a tracking request as a plain bean with getters and setters. Its
 * car_no and car_color match the fields of the same names in the response models, and it adds the
 * ints track_time and interval.
 */
package com.mw.smarttrip3.Model;

public class TrackingRequest {

    private String car_no;
    private int car_color;
    private int track_time;
    private int interval;



    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public int getCar_color() {
        return car_color;
    }

    public void setCar_color(int car_color) {
        this.car_color = car_color;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getTrack_time() {
        return track_time;
    }

    public void setTrack_time(int track_time) {
        this.track_time = track_time;
    }

    @Override
    public String toString() {
        // Prints interval before track_time, the reverse of declaration order; both read 0 when
        // unset.
        return "TrackingRequest{" +
                "car_no='" + car_no + '\'' +
                ", car_color=" + car_color +
                ", interval=" + interval +
                ", track_time=" + track_time +
                '}';
    }
}
