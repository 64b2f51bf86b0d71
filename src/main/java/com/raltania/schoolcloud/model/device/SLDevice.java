/*
 * Base device record with qId, userId, model and a deviceType code. SLDeviceLink, SLDeviceVerify
 * and SLDeviceOwnedByOther extend it and add their own fields; its setters overwrite values
 * unchecked.
 */
package com.raltania.schoolcloud.model.device;

import com.raltania.schoolcloud.model.ResultModel;

public class SLDevice extends ResultModel {
    private String qId;
    private String userId;
    private String model;
    /**
     * Zero until set, Java's int default, so an unset type reads as 0.
     */
    private int deviceType;

    public int getDeviceType() {
        return deviceType;
    }

    public String getModel() {
        return model;
    }

    public String getUserId() {
        return userId;
    }

    public String getqId() {
        return qId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
