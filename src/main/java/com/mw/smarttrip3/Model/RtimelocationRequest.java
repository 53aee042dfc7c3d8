/*
 * Carries a car_no and car_color pair that names one vehicle for a request; it has the same fields
 * as CarDetailRequest but is not Serializable, and car_color defaults to 0 when unset.
 */
package com.mw.smarttrip3.Model;

public class RtimelocationRequest {

    private String car_no;
    private int car_color;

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

    @Override
    public String toString() {
        return "RtimelocationRequest{" +
                "car_no='" + car_no + '\'' +
                ", car_color=" + car_color +
                '}';
    }
}
