/*
 * Groups RowsBean rows under one corp_name, with a group-level check flag and an int counter named
 * test. The accessors only store and return values, so nothing here keeps the flag or the counter
 * in step with the rows.
 */
package com.mw.smarttrip3.Model;

import java.util.List;

public class CarInfoGroup {

    private boolean isgroupcheck;
    private String corp_name;
    private List<RowsBean> carinfo;

    /**
     * Starts at 0; unlike the other fields, it is left out of toString.
     */
    private int test = 0;

    public boolean getIsgroupcheck() {
        return isgroupcheck;
    }

    public void setIsgroupcheck(boolean isgroupcheck) {
        this.isgroupcheck = isgroupcheck;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public List<RowsBean> getCarinfo() {
        return carinfo;
    }

    public void setCarinfo(List<RowsBean> carinfo) {
        this.carinfo = carinfo;
    }

    public int getTest() {
        return test;
    }

    public void setTest(int test) {
        this.test = test;
    }

    @Override
    public String toString() {
        return "CarInfoGroup{" +
                "isgroupcheck=" + isgroupcheck +
                ", corp_name='" + corp_name + '\'' +
                ", carinfo=" + carinfo +
                '}';
    }
}
