/*
 * Holds one device entry of a group as four Strings: id, model, name and hub qid, each read and
 * written directly. DeviceGroupListResponse collects these in its items list.
 */
package com.sky.qcloud.sdk.model.device;

import c.h.a.a.model.SdkResponse;

public class DeviceGroupItem extends SdkResponse {
    /**
     * deviceId is a String here, while Device, DeviceHubResponse and DeviceHubStatus hold deviceId
     * as an int.
     */
    private String deviceId;
    private String deviceModel;
    private String deviceName;
    private String hubQid;

    public DeviceGroupItem() {
    }

    public String getHubQid() {
        return this.hubQid;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public void setHubQid(String hubQid) {
        this.hubQid = hubQid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
