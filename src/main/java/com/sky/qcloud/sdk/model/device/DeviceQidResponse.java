/*
 * Carries three separate qid strings, deviceQid, qId and shareQid, plus an int responseStatus, all
 * accessed directly.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

public class DeviceQidResponse extends SdkResponse {
    private ResponseCallback callback;
    /**
     * The three qid fields are independent, so setting one never fills the others. getqId and
     * setqId use the lowercase q form of the name.
     */
    private String deviceQid;
    private String qId;
    private int responseStatus;
    private String shareQid;

    public DeviceQidResponse() {
    }

    public String getDeviceQid() {
        return this.deviceQid;
    }

    public String getShareQid() {
        return this.shareQid;
    }

    public void setDeviceQid(String deviceQid) {
        this.deviceQid = deviceQid;
    }

    public void setShareQid(String shareQid) {
        this.shareQid = shareQid;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public int getResponseStatus() {
        return this.responseStatus;
    }

    public String getqId() {
        return this.qId;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
