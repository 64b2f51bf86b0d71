/*
 * Holds device fields tied to a hub: a numeric deviceId, a String subDeviceId, model, name, hub
 * qid, owner id and an int responseStatus, each with a direct getter and setter. It extends
 * SdkResponse and adds no logic.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

public class DeviceHubResponse extends SdkResponse {
    private ResponseCallback callback;
    /**
     * deviceId is an int while subDeviceId is a String. They are separate fields, and neither
     * setter fills the other.
     */
    private int deviceId;
    private String deviceModel;
    private String deviceName;
    private String hubQid;
    /**
     * responseStatus defaults to 0, and this class attaches no meaning to its values.
     */
    private int responseStatus;
    /**
     * ownerId is free text with no check against any user id.
     */
    private String ownerId;
    private String subDeviceId;

    public DeviceHubResponse() {
    }

    public String getSubDeviceId() {
        return this.subDeviceId;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setSubDeviceId(String subDeviceId) {
        this.subDeviceId = subDeviceId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getDeviceName() {
        return this.deviceName;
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

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHubQid(String hubQid) {
        this.hubQid = hubQid;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
