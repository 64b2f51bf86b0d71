/*
 * Describes a device as a mutable bean that extends SdkResponse and implements Serializable. Its
 * fields cover identity, naming, model, grouping, hub, ownership, buttons, battery, signal and
 * status. Each accessor reads or writes one field directly, with no validation or derived values.
 * Several pairs look alike but are stored apart, such as deviceName and name, deviceModel and
 * model, userId and usrId, and hubQid and qId, so setting one never changes the other.
 * DeviceVerify subclasses it, so fields added here also appear there.
 */
package com.sky.qcloud.sdk.model.device;

import c.h.a.a.model.SdkResponse;

import java.io.Serializable;

public class Device extends SdkResponse implements Serializable {
    /**
     * Public int codes 0 and 1 for callers to compare against; no setter in this class checks an
     * incoming value against them.
     */
    public static final int DEVICE_OWN = 0;
    public static final int DEVICE_SHARED = 1;

    /**
     * Fixes the serialization stream version. Changing it makes previously serialized Device
     * objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6069381527757041858L;
    private int bindType;
    private String buttonName;
    private int buttonStatus;
    private int cameraPIRMode;
    private String className;
    private int deviceBattery;
    /**
     * Held as an int here, while DeviceGroupItem keeps deviceId as a String. Moving ids between
     * them needs a conversion such as Integer.parseInt, which throws NumberFormatException on
     * non-numeric text.
     */
    private int deviceId;
    private String deviceModel;
    private String deviceName;
    private int deviceOwnedByOther;
    /**
     * deviceStatus is a String, whereas onlineStatus, responseStatus and the button status fields
     * are ints. They are independent, and none is derived from another.
     */
    private String deviceStatus;
    private int deviceType;
    private int enableSwitch;
    private String groupId;
    private String groupName;
    private String hubQid;
    /**
     * The left and right button names and states sit beside the single buttonName and
     * buttonStatus, and all six are kept independent.
     */
    private String leftButtonName;
    private int leftStatus;
    private String model;
    private String name;
    private int responseStatus;
    private String rightButtonName;
    private int rightStatus;
    /**
     * userId is a String and usrId an int. They are separate fields, and neither accessor converts
     * into or copies to the other.
     */
    private String userId;
    private int usrId;
    private int wifiStrength;
    /**
     * Accessed through getqId and setqId. The lowercase q after get and set keeps the JavaBeans
     * property name as qId, so renaming those methods changes how reflection-based tools see the
     * property.
     */
    private String qId;
    /**
     * The explicit 0 equals the int default, so a new Device reports 0 until setOnlineStatus is
     * called.
     */
    private int onlineStatus = 0;

    public Device() {
    }

    public int getBindType() {
        return this.bindType;
    }

    public String getButtonName() {
        return this.buttonName;
    }

    public int getButtonStatus() {
        return this.buttonStatus;
    }

    public int getCameraPIRMode() {
        return this.cameraPIRMode;
    }

    public String getClassName() {
        return this.className;
    }

    public int getDeviceBattery() {
        return this.deviceBattery;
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

    public int getDeviceOwnedByOther() {
        return this.deviceOwnedByOther;
    }

    public String getDeviceStatus() {
        return this.deviceStatus;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getEnableSwitch() {
        return this.enableSwitch;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getHubQid() {
        return this.hubQid;
    }

    public String getLeftButtonName() {
        return this.leftButtonName;
    }

    public int getLeftStatus() {
        return this.leftStatus;
    }

    public String getModel() {
        return this.model;
    }

    public String getName() {
        return this.name;
    }

    public int getOnlineStatus() {
        return this.onlineStatus;
    }

    public int getResponseStatus() {
        return this.responseStatus;
    }

    public String getRightButtonName() {
        return this.rightButtonName;
    }

    public int getRightStatus() {
        return this.rightStatus;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getUsrId() {
        return this.usrId;
    }

    public int getWifiStrength() {
        return this.wifiStrength;
    }

    public String getqId() {
        return this.qId;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setButtonStatus(int buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public void setCameraPIRMode(int cameraPIRMode) {
        this.cameraPIRMode = cameraPIRMode;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDeviceBattery(int deviceBattery) {
        this.deviceBattery = deviceBattery;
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

    public void setDeviceOwnedByOther(int deviceOwnedByOther) {
        this.deviceOwnedByOther = deviceOwnedByOther;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEnableSwitch(int enableSwitch) {
        this.enableSwitch = enableSwitch;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHubQid(String hubQid) {
        this.hubQid = hubQid;
    }

    public void setLeftButtonName(String leftButtonName) {
        this.leftButtonName = leftButtonName;
    }

    public void setLeftStatus(int leftStatus) {
        this.leftStatus = leftStatus;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setRightButtonName(String rightButtonName) {
        this.rightButtonName = rightButtonName;
    }

    public void setRightStatus(int rightStatus) {
        this.rightStatus = rightStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsrId(int usrId) {
        this.usrId = usrId;
    }

    public void setWifiStrength(int wifiStrength) {
        this.wifiStrength = wifiStrength;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
