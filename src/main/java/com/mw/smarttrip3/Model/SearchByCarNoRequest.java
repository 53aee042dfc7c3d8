/*
 * Request body pairing the plate number to search for with the user id, both as strings.
 */
package com.mw.smarttrip3.Model;

public class SearchByCarNoRequest {

    private String car_no;
    private String user_id;

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
