/*
 * Holds three int settings, musicType, restTime and workTime, alongside the name and enable flag
 * inherited from SLOpenModelHomeworkSetting.
 */
package com.raltania.schoolcloud.model.HomeWork;

/**
 * description:休息时间设置
 */
public class SLOpenModelRestTime extends SLOpenModelHomeworkSetting {
    private int musicType;
    /**
     * No unit or range is enforced; values are stored exactly as set and default to 0.
     */
    private int restTime;
    private int workTime;

    public int getMusicType() {
        return musicType;
    }

    public int getRestTime() {
        return restTime;
    }

    public int getWorkTime() {
        return workTime;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }
}
