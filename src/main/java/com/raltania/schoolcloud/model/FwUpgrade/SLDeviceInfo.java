/*
 * Pairs a device name with a qId string, both null until set, and inherits all request and result
 * fields from ResultModel.
 */
package com.raltania.schoolcloud.model.FwUpgrade;

import com.raltania.schoolcloud.model.ResultModel;

public class SLDeviceInfo  extends ResultModel{

    private String deviceName;
    private String qId;

    public String getDeviceName() {
        return deviceName;
    }

    public String getqId() {
        return qId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
