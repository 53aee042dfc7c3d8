/*
 * Holds a detail record of start_time, during_time, an int limit_speed and an over_percent string;
 * limit_speed defaults to 0 and the strings stay null until set.
 */
package com.mw.smarttrip3.Model;

public class GetOverSpeedDetailResponse {

    private String start_time;
    private String during_time;
    /**
     * As an int, this field cannot hold a limit with a fractional part.
     */
    private int limit_speed;
    private String over_percent;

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

    public int getLimit_speed() {
        return limit_speed;
    }

    public void setLimit_speed(int limit_speed) {
        this.limit_speed = limit_speed;
    }

    public Object getOver_percent() {
        return over_percent;
    }

    public void setOver_percent(String over_percent) {
        this.over_percent = over_percent;
    }
}
