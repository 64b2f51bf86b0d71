/*
 * Holds one alarm record as plain mutable state: an id, an enable flag, a start time, an interval
 * and two repetition fields. Nothing here checks the values, and the only default is the one in
 * getRepetitionModeStr.
 */
package com.prinotix.data.dto;

public class AlarmBean {
    private int enable;
    private int id;
    private String repetitionMode;
    private String repetitionModeStr;
    private String startTime;
    private int timeInterval;

    public int getEnable() {
        return enable;
    }

    public int getId() {
        return id;
    }

    public String getRepetitionMode() {
        return repetitionMode;
    }

    /**
     * Only this getter replaces null, so a null repetitionModeStr reads as "", while
     * getRepetitionMode and getStartTime can still return null.
     */
    public String getRepetitionModeStr() {
        return repetitionModeStr==null?"":repetitionModeStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRepetitionMode(String repetitionMode) {
        this.repetitionMode = repetitionMode;
    }

    public void setRepetitionModeStr(String repetitionModeStr) {
        this.repetitionModeStr = repetitionModeStr;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }
}
