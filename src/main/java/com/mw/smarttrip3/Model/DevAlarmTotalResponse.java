package com.mw.smarttrip3.Model;

/**
 * One alarm of any type (api/Report/DevAlarmTotal): start time, duration and the alarm type's name.
 */
public class DevAlarmTotalResponse {

    private String start_time;
    private String during_time;
    private String alarm_type_name;

    public String getStart_time() {
        return start_time;
    }

    public String getDuring_time() {
        return during_time;
    }

    public String getAlarm_type_name() {
        return alarm_type_name;
    }
}
