/*
 * One alarm entry with a long id, a start time kept as text and an enable code, each stored and
 * returned as given.
 */
package com.raltania.schoolcloud.model.device;

import com.raltania.schoolcloud.model.ResultModel;

/**
 * SLDeviceInfo里面的deviceAlarmList
 */
public class SLDeviceAlarm extends ResultModel {
    private long alarmId;
    /**
     * A String, so the time format is whatever the caller supplies; nothing here parses it or
     * checks it.
     */
    private String startTime;
    private int enable;

    public long getAlarmId() {
        return alarmId;
    }

    public int getEnable() {
        return enable;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAlarmId(long alarmId) {
        this.alarmId = alarmId;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
