/*
 * Holds device details and settings as a Serializable bean extending SdkResponse: city, a dataTime
 * string, name, notification and subscription ints, an SD recording value, time zone and Wi-Fi
 * SSID. Each is read and written directly.
 */
package com.sky.qcloud.sdk.model.device;

import c.h.a.a.model.SdkResponse;

import java.io.Serializable;

public class DeviceInfo extends SdkResponse implements Serializable {
    /**
     * Pins the serialization version; altering it makes earlier serialized DeviceInfo objects fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8238653455628297267L;
    private String city;
    /**
     * The field and its accessors are spelled dataTime, unlike dateTime elsewhere in this package,
     * so callers must use getDataTime and setDataTime.
     */
    private String dataTime;
    private String deviceName;
    private int notification;
    /**
     * sdRecording is a String while notification and subscription are ints, and none of them is
     * validated.
     */
    private String sdRecording;
    private int subscription;
    /**
     * Kept as text; nothing here applies it to dataTime.
     */
    private String timeZone;
    private String wifiSSid;

    public DeviceInfo() {
    }

    public String getCity() {
        return this.city;
    }

    public String getDataTime() {
        return this.dataTime;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public int getNotification() {
        return this.notification;
    }

    public String getSdRecording() {
        return this.sdRecording;
    }

    public int getSubscription() {
        return this.subscription;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public String getWifiSSid() {
        return this.wifiSSid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public void setSdRecording(String sdRecording) {
        this.sdRecording = sdRecording;
    }

    public void setSubscription(int subscription) {
        this.subscription = subscription;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setWifiSSid(String wifiSSid) {
        this.wifiSSid = wifiSSid;
    }
}
