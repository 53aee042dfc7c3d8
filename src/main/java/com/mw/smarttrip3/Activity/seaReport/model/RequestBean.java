/*
 * Body of list requests, turned into JSON with every value held as a string.
 */
package com.mw.smarttrip3.Activity.seaReport.model;

public class RequestBean {
    public String car_id;
    public String record_id;
    public String status;
    public String page;
    public String rows;
}
