/*
 * Extends SLDevice with qKey, encodeQKey, aesKey and dateTime, the same four Strings SLDeviceLink
 * holds, but without a child user id. Each getter returns its field exactly as last set, or null
 * before that.
 */
package com.raltania.schoolcloud.model.device;

public class SLDeviceVerify extends SLDevice {
    private String  qKey;
    private String encodeQKey;
    private String aesKey;
    private String dateTime;

    public String getAesKey() {
        return aesKey;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getEncodeQKey() {
        return encodeQKey;
    }

    public String getqKey() {
        return qKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEncodeQKey(String encodeQKey) {
        this.encodeQKey = encodeQKey;
    }

    public void setqKey(String qKey) {
        this.qKey = qKey;
    }
}
