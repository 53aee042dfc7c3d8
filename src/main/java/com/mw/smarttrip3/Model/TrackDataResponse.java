/*
 * Holds one point of a vehicle's track history as a mutable bean with plain getters and setters
 * and no validation. Its sixteen fields are a subset of RtimelocationResponse with the same names
 * and types, so values copy across one to one. It carries no car number, company or owner, so a
 * caller holding a list of these points must know which vehicle they belong to. It does not
 * implement Serializable.
 */
package com.mw.smarttrip3.Model;

public class TrackDataResponse {

    /**
     * gnss_time is a raw string; nothing here parses it or orders points by it.
     */
    private String gnss_time;
    /**
     * Unset int and double fields read as 0 and 0.0, so a point missing altitude or speed looks
     * like a zero reading.
     */
    private int altitude;
    private String attached_2a;
    private String attached_2b;
    /**
     * lon and lat are independent doubles with no range check.
     */
    private double lon;
    private double speed;
    private int alarm;
    private String attached_30;
    private int state;
    private String attached_31;
    private String attached_03;
    private String attached_25;
    private double lat;
    private String attached_01;
    /**
     * mileage is read and written unchanged; no totals or differences between points are computed
     * here.
     */
    private double mileage;
    private int direction;

    public String getGnss_time() {
        return gnss_time;
    }

    public void setGnss_time(String gnss_time) {
        this.gnss_time = gnss_time;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public String getAttached_2a() {
        return attached_2a;
    }

    public void setAttached_2a(String attached_2a) {
        this.attached_2a = attached_2a;
    }

    public String getAttached_2b() {
        return attached_2b;
    }

    public void setAttached_2b(String attached_2b) {
        this.attached_2b = attached_2b;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public String getAttached_30() {
        return attached_30;
    }

    public void setAttached_30(String attached_30) {
        this.attached_30 = attached_30;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAttached_31() {
        return attached_31;
    }

    public void setAttached_31(String attached_31) {
        this.attached_31 = attached_31;
    }

    public String getAttached_03() {
        return attached_03;
    }

    public void setAttached_03(String attached_03) {
        this.attached_03 = attached_03;
    }

    public String getAttached_25() {
        return attached_25;
    }

    public void setAttached_25(String attached_25) {
        this.attached_25 = attached_25;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getAttached_01() {
        return attached_01;
    }

    public void setAttached_01(String attached_01) {
        this.attached_01 = attached_01;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, with String fields quoted. On a fresh instance,
        // null strings print as 'null', giving gnss_time='null', altitude=0 and lon=0.0.
        return "TrackDataResponse{" +
                "gnss_time='" + gnss_time + '\'' +
                ", altitude=" + altitude +
                ", attached_2a='" + attached_2a + '\'' +
                ", attached_2b='" + attached_2b + '\'' +
                ", lon=" + lon +
                ", speed=" + speed +
                ", alarm=" + alarm +
                ", attached_30='" + attached_30 + '\'' +
                ", state=" + state +
                ", attached_31='" + attached_31 + '\'' +
                ", attached_03='" + attached_03 + '\'' +
                ", attached_25='" + attached_25 + '\'' +
                ", lat=" + lat +
                ", attached_01='" + attached_01 + '\'' +
                ", mileage=" + mileage +
                ", direction=" + direction +
                '}';
    }
}
