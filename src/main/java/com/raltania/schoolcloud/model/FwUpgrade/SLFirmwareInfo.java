/*
 * Collects nine strings about one device and its firmware: device name, qId, mac, model, sn, the
 * installed fwVersion and fwReleaseDate, and the fwLatestVersion and fwLatestReleasedDate.
 * Everything is stored as text, so comparing versions or dates is left to callers, and nothing
 * here checks that the installed and latest values agree.
 */
package com.raltania.schoolcloud.model.FwUpgrade;

import com.raltania.schoolcloud.model.ResultModel;

public class SLFirmwareInfo extends ResultModel {

    private String deviceName;
    /**
     * Dates are kept as strings; a lexical comparison only orders them correctly if every value
     * uses the same fixed-width format.
     */
    private String fwLatestReleasedDate;
    private String fwLatestVersion;
    private String fwReleaseDate;
    private String fwVersion;
    private String mac;
    private String model;
    private String sn;
    /**
     * Shares the qId name with SLDeviceInfo, but the two classes are not linked by inheritance, so
     * values must be copied field by field.
     */
    private String qId;

    public String getDeviceName() {
        return deviceName;
    }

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

    public String getSn() {
        return sn;
    }

    public String getqId() {
        return qId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
