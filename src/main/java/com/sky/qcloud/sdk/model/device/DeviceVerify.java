/*
 * Extends Device, so it carries every Device field and is Serializable. It adds a dateTime and
 * three key strings, each with direct accessors.
 */
package com.sky.qcloud.sdk.model.device;

public class DeviceVerify extends Device {
    private String dateTime;
    private String encodeQKey;
    /**
     * The accessors keep the field's m_str prefix, as getM_strAesKey and setM_strAesKey. The
     * setter stores its aesKey argument unchanged.
     */
    private String m_strAesKey;
    private String qKey;

    public DeviceVerify() {
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getEncodeQKey() {
        return this.encodeQKey;
    }

    public String getM_strAesKey() {
        return this.m_strAesKey;
    }

    public String getqKey() {
        return this.qKey;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEncodeQKey(String encodeQKey) {
        this.encodeQKey = encodeQKey;
    }

    public void setM_strAesKey(String aesKey) {
        this.m_strAesKey = aesKey;
    }

    public void setqKey(String qKey) {
        this.qKey = qKey;
    }
}
