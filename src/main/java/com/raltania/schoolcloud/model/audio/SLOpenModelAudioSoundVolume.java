/*
 * Adds a sound name, an action code and a volume to the homework-setting model it extends. Its
 * getters and setters are plain, with no range check.
 */
package com.raltania.schoolcloud.model.audio;

import com.raltania.schoolcloud.model.HomeWork.SLOpenModelHomeworkSetting;

public class SLOpenModelAudioSoundVolume extends SLOpenModelHomeworkSetting {
    /**
     * Action and volume start at -1 instead of 0, so until a setter runs a reader can tell them
     * apart from a real 0.
     */
    private int soundAction = -1;
    private String soundName;
    private int soundVolume = -1;

    public int getSoundAction() {
        return soundAction;
    }

    public String getSoundName() {
        return soundName;
    }

    public int getSoundVolume() {
        return soundVolume;
    }

    public void setSoundAction(int soundAction) {
        this.soundAction = soundAction;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public void setSoundVolume(int soundVolume) {
        this.soundVolume = soundVolume;
    }
}
