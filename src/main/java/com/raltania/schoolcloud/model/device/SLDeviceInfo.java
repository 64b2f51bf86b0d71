/*
 * Describes one device: qId, nickname, binding type, correcting permission, online code and its
 * list of SLDeviceAlarm entries. SLDeviceList extends it and nests a list of these records, so the
 * outer list object and each entry share this shape.
 */
package com.raltania.schoolcloud.model.device;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

public class SLDeviceInfo extends ResultModel {
    private String qId;
    private String nickName;
    private int bindingType;
    /**
     * Starts at -1 rather than 0, which marks a value no setter has supplied.
     */
    private int correctingPermission = -1;
    private int isOnline;

    /**闹钟列表*/
    private ArrayList<SLDeviceAlarm> deviceAlarmList;

    public int getBindingType() {
        return bindingType;
    }

    public int getCorrectingPermission() {
        return correctingPermission;
    }

    /**
     * Returns the list object passed to setDeviceAlarmList, or null if none was set, so callers
     * should check for null before iterating.
     */
    public ArrayList<SLDeviceAlarm> getDeviceAlarmList() {
        return deviceAlarmList;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getNickName() {
        return nickName;
    }

    public String getqId() {
        return qId;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }

    public void setCorrectingPermission(int correctingPermission) {
        this.correctingPermission = correctingPermission;
    }

    public void setDeviceAlarmList(ArrayList<SLDeviceAlarm> deviceAlarmList) {
        this.deviceAlarmList = deviceAlarmList;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
