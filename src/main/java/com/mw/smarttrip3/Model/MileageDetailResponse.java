/*
 * Holds mileage statistics for one vehicle: its car_id, corp_id, corp_name and car_no, plus a list
 * of DataBean entries, each giving one statday's mileage and time figures. The outer object names
 * the car once, and the per-entry values are read by iterating data. toString nests each entry's
 * own toString inside the list's.
 */
package com.mw.smarttrip3.Model;

import java.util.List;

public class MileageDetailResponse {

    /**
     * The ints default to 0 when never set, so a 0 cannot be told apart from an absent value.
     */
    private int car_id;
    private int corp_id;
    private String corp_name;
    private String car_no;
    /**
     * Null until set; getData returns the held list itself, so changes made through it alter this
     * object.
     */
    private List<DataBean> data;

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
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

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MileageDetailResponse{" +
                "car_id=" + car_id +
                ", corp_id=" + corp_id +
                ", corp_name='" + corp_name + '\'' +
                ", car_no='" + car_no + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One entry of the data list; being a static nested class, it can be created without an outer
     * instance.
     */
    public static class DataBean {

        private String statday;
        /**
         * This is the only numeric field in the entry; the three time fields are strings, so any
         * arithmetic on them needs parsing first.
         */
        private double mileage;
        private String work_time;
        private String idling_time;
        private String misfire_time;

        public String getStatday() {
            return statday;
        }

        public void setStatday(String statday) {
            this.statday = statday;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public String getWork_time() {
            return work_time;
        }

        public void setWork_time(String work_time) {
            this.work_time = work_time;
        }

        public String getIdling_time() {
            return idling_time;
        }

        public void setIdling_time(String idling_time) {
            this.idling_time = idling_time;
        }

        public String getMisfire_time() {
            return misfire_time;
        }

        public void setMisfire_time(String misfire_time) {
            this.misfire_time = misfire_time;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "statday='" + statday + '\'' +
                    ", mileage=" + mileage +
                    ", work_time='" + work_time + '\'' +
                    ", idling_time='" + idling_time + '\'' +
                    ", misfire_time='" + misfire_time + '\'' +
                    '}';
        }
    }
}
