/*
 * Holds one record of a vehicle's current position and status as a plain mutable bean. Each
 * private field has a public getter and setter that read or write it unchanged, with no
 * validation, parsing or derived values. The class implements Serializable, and every field is a
 * String, int, double or boolean, so a whole instance can go through Java serialization. Besides
 * the fields it shares with TrackDataResponse, it carries car, company and state text, a selection
 * flag, and place, control_type, owner_name and owner_tel. toString prints all thirty fields.
 */
package com.mw.smarttrip3.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and bytes written under the earlier shape then fail to
 * deserialize with InvalidClassException. Any new field must also be Serializable or transient, or
 * writing an instance throws NotSerializableException.
 */
public class RtimelocationResponse implements Serializable {

    /**
     * Times are kept as raw strings. Nothing here parses or compares them, so their format is
     * whatever the producer supplied, and an unset value stays null.
     */
    private String gnss_time;
    private String recv_time;
    /**
     * Numeric fields default to 0 when never set, so a 0 altitude, alarm, state or direction
     * cannot be told apart from a missing value.
     */
    private int altitude;
    private String attached_e1;
    private String attached_2a;
    private String attached_2b;
    /**
     * car_color is an int here and in the search and request models, so values pass between them
     * without conversion.
     */
    private int car_color;
    /**
     * lon and lat are doubles that are set and read separately; nothing ties them together or
     * checks their range.
     */
    private double lon;
    private String attached_e2;
    private String corp_name;
    private double speed;
    private String car_no;
    private int alarm;
    private String attached_11;
    private String attached_30;
    private int state;
    /**
     * state_str is stored beside the int state with no code linking them, so setting one leaves
     * the other unchanged.
     */
    private String state_str;
    private String attached_31;
    private String attached_03;
    private String attached_25;
    private String attached_f0;
    private double lat;
    private String attached_01;
    private double mileage;
    private int direction;
    private boolean ischeck=false;//是否选中
    private String  place;//地点字段
    private String control_type;//档口
    private String owner_name;//档主
    private String owner_tel;//档主手机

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

    public String getAttached_e1() {
        return attached_e1;
    }

    public void setAttached_e1(String attached_e1) {
        this.attached_e1 = attached_e1;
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

    public int getCar_color() {
        return car_color;
    }

    public void setCar_color(int car_color) {
        this.car_color = car_color;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getAttached_e2() {
        return attached_e2;
    }

    public void setAttached_e2(String attached_e2) {
        this.attached_e2 = attached_e2;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public String getAttached_11() {
        return attached_11;
    }

    public void setAttached_11(String attached_11) {
        this.attached_11 = attached_11;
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

    /**
     * Returns the selection flag, which starts false for every new instance and changes only
     * through setIscheck.
     */
    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getAttached_f0() {
        return attached_f0;
    }

    public void setAttached_f0(String attached_f0) {
        this.attached_f0 = attached_f0;
    }

    public String getRecv_time() {
        return recv_time;
    }

    public void setRecv_time(String recv_time) {
        this.recv_time = recv_time;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getState_str() {
        return state_str;
    }

    public void setState_str(String state_str) {
        this.state_str = state_str;
    }

    public String getControl_type() {
        return control_type;
    }

    public void setControl_type(String control_type) {
        this.control_type = control_type;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_tel() {
        return owner_tel;
    }

    public void setOwner_tel(String owner_tel) {
        this.owner_tel = owner_tel;
    }

    @Override
    public String toString() {
        // Concatenates every field in a fixed order. String fields are wrapped in single quotes,
        // and a null one prints as 'null': car_no set to null shows car_no='null', the same text
        // as the literal string "null". Doubles use Java's default conversion, so a speed of 60
        // appears as speed=60.0.
        return "RtimelocationResponse{" +
                "gnss_time='" + gnss_time + '\'' +
                ", recv_time='" + recv_time + '\'' +
                ", altitude=" + altitude +
                ", attached_e1='" + attached_e1 + '\'' +
                ", attached_2a='" + attached_2a + '\'' +
                ", attached_2b='" + attached_2b + '\'' +
                ", car_color=" + car_color +
                ", lon=" + lon +
                ", attached_e2='" + attached_e2 + '\'' +
                ", corp_name='" + corp_name + '\'' +
                ", speed=" + speed +
                ", car_no='" + car_no + '\'' +
                ", alarm=" + alarm +
                ", attached_11='" + attached_11 + '\'' +
                ", attached_30='" + attached_30 + '\'' +
                ", state=" + state +
                ", state_str='" + state_str + '\'' +
                ", attached_31='" + attached_31 + '\'' +
                ", attached_03='" + attached_03 + '\'' +
                ", attached_25='" + attached_25 + '\'' +
                ", attached_f0='" + attached_f0 + '\'' +
                ", lat=" + lat +
                ", attached_01='" + attached_01 + '\'' +
                ", mileage=" + mileage +
                ", direction=" + direction +
                ", ischeck=" + ischeck +
                ", place='" + place + '\'' +
                ", control_type='" + control_type + '\'' +
                ", owner_name='" + owner_name + '\'' +
                ", owner_tel='" + owner_tel + '\'' +
                '}';
    }
}
