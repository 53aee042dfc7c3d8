/*
 * Write-only request body: a corp id plus a start time and an end time for a heatmap query.
 */
package com.mw.smarttrip3.Model;

public class HeatmapRequest {

    private int corp_id;
    private String start_time;
    private String end_time;

    public void setCorp_id(int corp_id) {
        this.corp_id = corp_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
