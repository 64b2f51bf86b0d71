/*
 * Holds the same hub fields as DeviceHubResponse except deviceModel: an int deviceId, a String
 * subDeviceId, name, hub qid, owner id and an int responseStatus, all with direct accessors.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

public class DeviceHubStatus extends SdkResponse {
    private ResponseCallback callback;
    /**
     * This class and DeviceHubResponse are unrelated types despite matching fields, so converting
     * one into the other means copying each field by hand.
     */
    private int deviceId;
    private String deviceName;
    private String hubQid;
    /**
     * Defaults to 0 until set.
     */
    private int responseStatus;
    private String ownerId;
    private String subDeviceId;

    public DeviceHubStatus() {
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public String getSubDeviceId() {
        return this.subDeviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setSubDeviceId(String subDeviceId) {
        this.subDeviceId = subDeviceId;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public String getHubQid() {
        return this.hubQid;
    }

    public int getResponseStatus() {
        return this.responseStatus;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setHubQid(String hubQid) {
        this.hubQid = hubQid;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
