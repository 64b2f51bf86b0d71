/*
 * Extends SLDevice with a child user id, qKey, encodeQKey, aesKey and a date-time string.
 * SLDeviceVerify also holds those four key and time fields. Each is a plain String, stored and
 * returned unchanged.
 */
package com.raltania.schoolcloud.model.device;

public class SLDeviceLink extends SLDevice {

    private String childUserId;

    private String qKey;
    private String encodeQKey;
    private String aesKey;
    /**
     * Kept as text; no parsing or format check happens here.
     */
    private String dateTime;

    public String getAesKey() {
        return aesKey;
    }

    public String getChildUserId() {
        return childUserId;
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

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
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
