/*
 * Holds one vehicle record returned by a search on car_no, as a mutable bean whose getters and
 * setters read and write fields unchanged. Unlike RtimelocationResponse, it does not implement
 * Serializable.
 */
package com.mw.smarttrip3.Model;

public class SearchByCarNoResponse {

    private int car_id;
    private String car_no;
    private int car_color;
    private String sim_no;
    private int corp_id;
    private String corp_name;
    /**
     * owner_name, owner_tel and control_type are typed Object rather than String as in
     * RtimelocationResponse. Copying them there needs an explicit conversion or cast, and a null
     * stays null.
     */
    private Object owner_name;
    private Object owner_tel;
    private int cartype_id;
    private Object control_type;

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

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

    public String getSim_no() {
        return sim_no;
    }

    public void setSim_no(String sim_no) {
        this.sim_no = sim_no;
    }

    public int getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(int corp_id) {
        this.corp_id = corp_id;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    /**
     * Returns the stored Object as it is, so callers must check its runtime type before treating
     * it as text.
     */
    public Object getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(Object owner_name) {
        this.owner_name = owner_name;
    }

    public Object getOwner_tel() {
        return owner_tel;
    }

    public void setOwner_tel(Object owner_tel) {
        this.owner_tel = owner_tel;
    }

    public int getCartype_id() {
        return cartype_id;
    }

    public void setCartype_id(int cartype_id) {
        this.cartype_id = cartype_id;
    }

    public Object getControl_type() {
        return control_type;
    }

    public void setControl_type(Object control_type) {
        this.control_type = control_type;
    }

    @Override
    public String toString() {
        // The three Object fields print through their own toString without quotes, while String
        // fields are quoted. An unset owner_tel prints owner_tel=null.
        return "SearchByCarNoResponse{" +
                "car_id=" + car_id +
                ", car_no='" + car_no + '\'' +
                ", car_color=" + car_color +
                ", sim_no='" + sim_no + '\'' +
                ", corp_id=" + corp_id +
                ", corp_name='" + corp_name + '\'' +
                ", owner_name=" + owner_name +
                ", owner_tel=" + owner_tel +
                ", cartype_id=" + cartype_id +
                ", control_type=" + control_type +
                '}';
    }
}
