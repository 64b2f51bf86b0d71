/*
 * Holds one device's firmware state, its current version and release date next to the latest
 * version and its release date, together with model, MAC, class name, qId, an integer
 * responseStatus and a retryCount. The class compares nothing itself, so fwVersion and
 * fwLatestVersion are just two strings side by side. All values are stored as given.
 */
package com.sky.qcloud.sdk.model.fw;

import c.h.a.a.model.SdkResponse;

import com.sky.qcloud.sdk.callback.ResponseCallback;

public class FwDeviceStatus extends SdkResponse {

    private String className;
    private String model;
    private String mac;
    /**
     * Version and date values are plain strings, so any comparison of versions or dates is textual
     * unless parsed first; for example the string 1.10 sorts before 1.9.
     */
    private String fwVersion;
    private String fwReleaseDate;
    private String fwLatestVersion;
    private String fwLatestReleasedDate;
    private int responseStatus;
    private String qId;

    /**
     * Starts at 0; only setRetryCount changes it, so nothing here counts attempts or caps them.
     */
    private int retryCount;

    private ResponseCallback callback;

    public FwDeviceStatus() {
    }

    public String getFwReleaseDate() {
        return fwReleaseDate;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getqId() {
        return qId;
    }

    public void setFwReleaseDate(String fwReleaseDate) {
        this.fwReleaseDate = fwReleaseDate;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }


    public String getClassName() {
        return className;
    }

    public String getFwLatestReleasedDate() {
        return fwLatestReleasedDate;
    }

    public String getFwLatestVersion() {
        return fwLatestVersion;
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

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setFwLatestReleasedDate(String fwLatestReleasedDate) {
        this.fwLatestReleasedDate = fwLatestReleasedDate;
    }

    public void setFwLatestVersion(String fwLatestVersion) {
        this.fwLatestVersion = fwLatestVersion;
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

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
