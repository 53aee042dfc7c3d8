package com.mw.smarttrip3.Activity.seaReport.model;

public class KeyValueBean {
    /**
     * text : - 请 选 择 -
     * val : 0
     */

    public String text;
    public String val;

}
