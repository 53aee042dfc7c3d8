/*
 * Holds a start_time and a during_time as plain strings, so formatting or parsing them is left to
 * whoever reads them; both stay null until set.
 */
package com.mw.smarttrip3.Model;

public class GetOffLineDetailResponse {

    private String start_time;
    private String during_time;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getDuring_time() {
        return during_time;
    }

    public void setDuring_time(String during_time) {
        this.during_time = during_time;
    }

    @Override
    public String toString() {
        return "GetOffLineDetailResponse{" +
                "start_time='" + start_time + '\'' +
                ", during_time='" + during_time + '\'' +
                '}';
    }
}
