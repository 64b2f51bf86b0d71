/*
 * Extends DeviceModelInfo with a firmwareVersion string, so it also carries the serial number,
 * dateTime and model.
 */
package com.sky.qcloud.sdk.model.device;

public class DeviceModelDetail extends DeviceModelInfo {
    private String firmwareVersion;

    public DeviceModelDetail() {
    }

    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public void setFirmwareVersion(String fmVersion) {
        this.firmwareVersion = fmVersion;
    }
}
