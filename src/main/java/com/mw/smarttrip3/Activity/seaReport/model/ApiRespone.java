/*
 * Gson shape for other sea-report replies. Besides total and rows, content.data may carry
 * key-value option lists and boat and driver lists, and content may carry a fileId. Fields absent
 * from a given reply stay null.
 */
package com.mw.smarttrip3.Activity.seaReport.model;

import com.mw.smarttrip3.Activity.seaReport.selectShip.SelectShipBean;
import com.mw.smarttrip3.Activity.seaReport.selectUser.SelectUserBean;

import java.util.List;

public class ApiRespone {

    public int status;
    public String message;
    public Content content;
    public Object guid;

    public static class Content {

        public String fileId;
        public String message;
        public DataBean data;
    }

    public static class DataBean {

        public int total;
        public List<KeyValueBean> sea_for;
        public List<KeyValueBean> declaration_point;
        public List<KeyValueBean> reported_position;
        public List<SeaReportBean> rows;
        public List<SelectShipBean> boatList;
        public List<SelectUserBean> driverList;
    }
}
