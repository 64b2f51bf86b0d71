/*
 * Holds a device's serial number, a dateTime string and a model name, each read and written
 * directly. DeviceModelDetail extends it with firmwareVersion.
 */
package com.sky.qcloud.sdk.model.device;

import c.h.a.a.model.SdkResponse;

public class DeviceModelInfo extends SdkResponse {
    private String serialNumber;
    /**
     * Kept as a String with no format check.
     */
    private String dateTime;
    private String model;

    public DeviceModelInfo() {
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getModel() {
        return this.model;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
