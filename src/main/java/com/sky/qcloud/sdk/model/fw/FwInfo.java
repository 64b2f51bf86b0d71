/*
 * Serializable snapshot of one device's firmware: model, MAC, current and latest firmware versions
 * with their release dates, and qId, all kept as strings with plain getters and setters.
 */
package com.sky.qcloud.sdk.model.fw;

import c.h.a.a.model.SdkResponse;

import java.io.Serializable;

public class FwInfo extends SdkResponse implements Serializable {


    /**
     * Fixed stream version; keeping it lets compatible field changes still read older serialized
     * FwInfo objects, while changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3602000753225346931L;
    private String model; // device型号标识
    private String mac; // 设备唯一标识
    /**
     * Versions and dates are strings with no parsing, so a plain String comparison of 1.10 and 1.9
     * ranks 1.10 lower; parse the parts first where order matters.
     */
    private String fwVersion; // 固件版本号
    private String fwReleaseDate; // 固件发布日期
    private String fwLatestVersion; // 最新固件版本号
    private String fwLatestReleasedDate; // 最新固件发布日期
    private String qId;

    public String getFwLatestReleasedDate() {
        return fwLatestReleasedDate;
    }

    public String getFwLatestVersion() {
        return fwLatestVersion;
    }

    public String getFwReleaseDate() {
        return fwReleaseDate;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getqId() {
        return qId;
    }

    public void setFwLatestReleasedDate(String fwLatestReleasedDate) {
        this.fwLatestReleasedDate = fwLatestReleasedDate;
    }

    public void setFwLatestVersion(String fwLatestVersion) {
        this.fwLatestVersion = fwLatestVersion;
    }

    public void setFwReleaseDate(String fwReleaseDate) {
        this.fwReleaseDate = fwReleaseDate;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
