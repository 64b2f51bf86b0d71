/*
 * Extends SLOpenModelHomeworkSetting with a weekly schedule: seven per-day repetition ints, a
 * start time and a delay, plus prompt, start and upload options. It declares every field that
 * SLOpenModelStartHomeWork has, under the same names, but the two classes are siblings rather than
 * parent and child, so code that moves data between them must copy each field itself. Values are
 * stored as given, with no range or format checks, and the inherited settingEnable and settingName
 * travel with them.
 */
package com.raltania.schoolcloud.model.HomeWork;

public class SLOpenModelDeviceParm extends SLOpenModelHomeworkSetting {
    private int accompanyPromptEnable;
    private int delayedReminder;
    /**
     * The seven repetition fields are separate ints, one per weekday, not a bitmask or list; each
     * starts at 0 and accepts any integer.
     */
    private int repetitionFri;
    private int repetitionMon;
    private int repetitionSat;
    private int repetitionSun;
    private int repetitionThu;
    private int repetitionTues;
    private int repetitionWed;
    private int startHWEnable;
    /**
     * startTime and uploadTime are raw strings; nothing here parses or checks their format, so
     * malformed times pass through untouched.
     */
    private String startTime;
    private String uploadTime;
    /**
     * Stored independently of uploadTime; setting one leaves the other unchanged.
     */
    private int uploadTimeEnable;

    public int getAccompanyPromptEnable() {
        return accompanyPromptEnable;
    }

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

    public int getStartHWEnable() {
        return startHWEnable;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public int getUploadTimeEnable() {
        return uploadTimeEnable;
    }

    public void setAccompanyPromptEnable(int accompanyPromptEnable) {
        this.accompanyPromptEnable = accompanyPromptEnable;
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

    public void setStartHWEnable(int startHWEnable) {
        this.startHWEnable = startHWEnable;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUploadTimeEnable(int uploadTimeEnable) {
        this.uploadTimeEnable = uploadTimeEnable;
    }
}
