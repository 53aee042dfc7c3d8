/*
 * Holds the fields returned for a car looked up by QR code: plate, car type, control type, owner
 * name, phone and address, and busline name. It has getters only, so the fields can be filled only
 * by reflection, such as by a JSON parser.
 */
package com.mw.smarttrip3.Model;

/**
 * The car whose QR code was scanned.
 */
public class GetCarByQRCodeResponse {

    private String car_no;
    private String car_type;
    private String control_type;
    private String owner_name;
    private String owner_tel;
    private String busline_name;
    private String owner_addr;

    public String getCar_no() {
        return car_no;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getControl_type() {
        return control_type;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getOwner_tel() {
        return owner_tel;
    }

    public String getBusline_name() {
        return busline_name;
    }

    public String getOwner_addr() {
        return owner_addr;
    }
}
