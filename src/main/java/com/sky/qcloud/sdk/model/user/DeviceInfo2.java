/*
 * Holds one device record as plain mutable properties: identifiers, network, software and status
 * values, plus a list of child records of the same type so records can nest into a tree. Each
 * field is private and reached through setters and getters that only store or return it, with no
 * validation or conversion, so a reader gets back exactly what was last set. Unset String fields
 * read as null and unset int fields read as 0. The class extends SdkResponse, so it can be passed
 * wherever that type is expected.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import java.util.ArrayList;

import c.h.a.a.model.SdkResponse;

public class DeviceInfo2 extends SdkResponse {
    private String deviceUid;
    private String deviceSn;
    private int channel;
    private String deviceToken;
    private String deviceName;
    private int sortIndex;
    private String firmwareVersion;
    private int responseStatus;
    private String systemName;
    private String osVersion;
    private String deviceModel;
    private String brand;
    private String location;
    private String appVersion;
    private String ipAddress;
    private String macAddress;
    private String roomId;
    private int batteryLevel;
    private int rssi;
    private int sessionStatus;
    private int priority;
    /**
     * Child records of this same type, which lets a device list form a tree; the field is null
     * until setChildren runs, so code walking the tree must check for null at every level.
     */
    private ArrayList<DeviceInfo2> children;
    private ResponseCallback callback;
    private int volume;

    /**
     * Any int is kept as given and no range is checked, so 0 can mean either never set or set to
     * zero.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }


    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * No bounds are enforced, so values below zero or above any expected maximum are stored
     * unchanged.
     */
    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Keeps the caller's list object itself, so items added to that list later also appear through
     * getChildren; passing null clears the children.
     */
    public void setChildren(ArrayList<DeviceInfo2> children) {
        this.children = children;
    }

    /**
     * Returns 0 when setSortIndex was never called; nothing here sorts, and the value is only
     * carried.
     */
    public int getSortIndex() {
        return sortIndex;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getVolume() {
        return volume;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public int getChannel() {
        return channel;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getLocation() {
        return location;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getRssi() {
        return rssi;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Returns the stored list, not a copy; changes made through it alter this record, and it may
     * be null.
     */
    public ArrayList<DeviceInfo2> getChildren() {
        return children;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
