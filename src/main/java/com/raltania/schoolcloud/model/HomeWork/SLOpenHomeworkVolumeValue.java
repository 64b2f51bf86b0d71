/*
 * Adds a volume type and value to the setting name and enable flag inherited from
 * SLOpenModelHomeworkSetting.
 */
package com.raltania.schoolcloud.model.HomeWork;

public class SLOpenHomeworkVolumeValue extends SLOpenModelHomeworkSetting {

    private String volumeType;
    /**
     * Starts at -1, so an object whose setter is never called reports -1 rather than 0.
     */
    private int volumeValue = -1;

    public String getVolumeType() {
        return volumeType;
    }

    public int getVolumeValue() {
        return volumeValue;
    }

    public void setVolumeType(String volumeType) {
        this.volumeType = volumeType;
    }

    public void setVolumeValue(int volumeValue) {
        this.volumeValue = volumeValue;
    }
}
