package com.mw.smarttrip3.Model;

import java.util.List;

/**
 * One area of the user: area_type_id 1 is a circle (center and r in metres), 2 a rectangle
 * (center and lat2/lon2 as opposite corners), 3 a polygon (points).
 */
public class AreaInfoResponse {

    private String area_name;
    private int area_type_id;
    private String area_color;
    private double center_lat;
    private double center_lon;
    private double r;
    private double lat2;
    private double lon2;
    private List<PointsBean> points;

    public String getArea_name() {
        return area_name;
    }

    public int getArea_type_id() {
        return area_type_id;
    }

    public String getArea_color() {
        return area_color;
    }

    public double getCenter_lat() {
        return center_lat;
    }

    public double getCenter_lon() {
        return center_lon;
    }

    public double getR() {
        return r;
    }

    public double getLat2() {
        return lat2;
    }

    public double getLon2() {
        return lon2;
    }

    public List<PointsBean> getPoints() {
        return points;
    }

    public static class PointsBean {

        private double gps_lat;
        private double gps_lon;

        public double getGps_lat() {
            return gps_lat;
        }

        public double getGps_lon() {
            return gps_lon;
        }
    }
}
