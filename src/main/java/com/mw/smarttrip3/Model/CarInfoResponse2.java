package com.mw.smarttrip3.Model;

import java.util.List;

/**
 * One group of the user's cars, with the check state the group lists keep.
 */
public class CarInfoResponse2 {

    private int corp_id;
    private String buslinName;
    private List<RowsBean> rows;
    private boolean isgroupcheck;
    /**
     * The number of checked rows of the group.
     */
    private int test;

    public int getCorp_id() {
        return corp_id;
    }

    public String getBuslinName() {
        return buslinName;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public boolean isgroupcheck() {
        return isgroupcheck;
    }

    public void setIsgroupcheck(boolean isgroupcheck) {
        this.isgroupcheck = isgroupcheck;
    }

    public int getTest() {
        return test;
    }

    public void setTest(int test) {
        this.test = test;
    }
}
