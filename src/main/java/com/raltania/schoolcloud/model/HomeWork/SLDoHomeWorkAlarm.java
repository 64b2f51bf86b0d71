/*
 * Describes one homework alarm: when it rings, on which weekdays, whether it is on, and how delay
 * and repeat waits behave. SLDoHomeWorkAlarmList holds a list of these.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

/**
 * 作业闹钟
 *
 */
public class SLDoHomeWorkAlarm extends ResultModel {


    private long alarmId;//闹钟主键id
    private int delayedReminder = 0;//延迟提醒间隔，单位分钟；取值0或5，0：表示不延迟提醒；5：表示延迟提醒，间隔5分钟；
    private String deviceName;//设备名称
    /**
     * Starts at -1 instead of 0, so an alarm whose state was never set differs from one that was
     * explicitly switched off.
     */
    private int enable=-1;//是否开启闹钟（0：关闭，1：开启）
    /**
     * Example: in 0100010 the second and sixth characters are 1, so the alarm rings on Monday and
     * Friday. The setter stores any string, so its length and characters are not checked.
     */
    private String repetitionMode;//闹钟的周期  取值：每周的第几天，共7位，0表示具体的哪一天不用提醒，1表示具体的哪一天需要提醒，从周日开始，例如：1010000实际表示周日和周二要提醒，1000001实际表示周日和周六要提醒
    private String startTime;//提醒时间；格式：HH:mm:ss
    /**
     * Stored as a plain int. Values other than 2, 5 and 10 pass through the setter unchanged.
     */
    private int timeInterval;//用于提醒过后，需要等待一定时间后再继续提醒；该值表示等待的时间间隔；取值只能2，5，或10；单位：分钟；
    private String qId;//用户id

    public long getAlarmId() {
        return alarmId;
    }

    public int getDelayedReminder() {
        return delayedReminder;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getEnable() {
        return enable;
    }

    public String getRepetitionMode() {
        return repetitionMode;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public String getqId() {
        return qId;
    }

    public void setAlarmId(long alarmId) {
        this.alarmId = alarmId;
    }

    /**
     * Accepts any int, not only the documented values 0 and 5.
     */
    public void setDelayedReminder(int delayedReminder) {
        this.delayedReminder = delayedReminder;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setRepetitionMode(String repetitionMode) {
        this.repetitionMode = repetitionMode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
