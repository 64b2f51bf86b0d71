/*
 * Schedule model that extends SLOpenModelHomeworkSetting with a start time, a delay value and one
 * repetition value per weekday. Its fields are a subset of those in SLOpenModelDeviceParm and have
 * the same names, but neither class extends the other, so converting between them means copying
 * field by field.
 */
package com.raltania.schoolcloud.model.HomeWork;

/**
 * description:开始做作业model
 */
public class SLOpenModelStartHomeWork extends SLOpenModelHomeworkSetting {


    /**
     * A plain int with no unit or range check; it defaults to 0.
     */
    private int delayedReminder;
    /**
     * One int per weekday, each set and read on its own; there is no aggregate getter, so a caller
     * checking the whole week must read all seven.
     */
    private int repetitionFri;
    private int repetitionMon;
    private int repetitionSat;
    private int repetitionSun;
    private int repetitionThu;
    private int repetitionTues;
    private int repetitionWed;
    /**
     * A raw string; nothing here parses or validates it.
     */
    private String startTime;

    public int getDelayedReminder() {
        return delayedReminder;
    }

    public int getRepetitionFri() {
        return repetitionFri;
    }

    public int getRepetitionMon() {
        return repetitionMon;
    }

    public int getRepetitionSat() {
        return repetitionSat;
    }

    public int getRepetitionSun() {
        return repetitionSun;
    }

    public int getRepetitionThu() {
        return repetitionThu;
    }

    public int getRepetitionTues() {
        return repetitionTues;
    }

    public int getRepetitionWed() {
        return repetitionWed;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setDelayedReminder(int delayedReminder) {
        this.delayedReminder = delayedReminder;
    }

    public void setRepetitionFri(int repetitionFri) {
        this.repetitionFri = repetitionFri;
    }

    public void setRepetitionMon(int repetitionMon) {
        this.repetitionMon = repetitionMon;
    }

    public void setRepetitionSat(int repetitionSat) {
        this.repetitionSat = repetitionSat;
    }

    public void setRepetitionSun(int repetitionSun) {
        this.repetitionSun = repetitionSun;
    }

    public void setRepetitionThu(int repetitionThu) {
        this.repetitionThu = repetitionThu;
    }

    public void setRepetitionTues(int repetitionTues) {
        this.repetitionTues = repetitionTues;
    }

    public void setRepetitionWed(int repetitionWed) {
        this.repetitionWed = repetitionWed;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
