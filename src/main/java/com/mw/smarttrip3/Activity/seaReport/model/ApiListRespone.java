/*
 * Gson target for the paged list reply: status and message describe the call, and content.data
 * carries total plus the rows of the requested page.
 */
package com.mw.smarttrip3.Activity.seaReport.model;

import java.util.List;

public class ApiListRespone {

    public int status;
    public String message;
    public Content content;
    public Object guid;

    public static class Content {

        public String message;
        public DataBean data;
    }

    public static class DataBean {

        public int total;
        public List<SeaReportBean> rows;

    }
}
