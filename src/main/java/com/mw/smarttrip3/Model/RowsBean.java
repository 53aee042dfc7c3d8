/*
 * Describes one car of a group: ids, plate, colour code, owner and control type. It also holds
 * ischeck, the only field with a setter, which marks the car as selected.
 */
package com.mw.smarttrip3.Model;

/**
 * One car of a group from api/Car/GetCarInfo.
 */
public class RowsBean {

    private int car_id;
    private String car_no;
    /**
     * car_color is an int code; TrackDataRequest takes the same kind of int together with the
     * plate.
     */
    private int car_color;
    private int corp_id;
    private String owner_name;
    private String owner_tel;
    private String control_type;
    private boolean ischeck;

    public int getCar_id() {
        return car_id;
    }

    public String getCar_no() {
        return car_no;
    }

    public int getCar_color() {
        return car_color;
    }

    public int getCorp_id() {
        return corp_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getOwner_tel() {
        return owner_tel;
    }

    public String getControl_type() {
        return control_type;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
