/*
 * Holds a list of SLDeviceInfo records plus an appNeedUpdate code. As a subclass of SLDeviceInfo
 * it also has the single-device fields, which stay at their defaults unless set.
 */
package com.raltania.schoolcloud.model.device;

import java.util.ArrayList;

public class SLDeviceList extends SLDeviceInfo {
    private ArrayList<SLDeviceInfo> deviceList;
    private int appNeedUpdate;

    public int getAppNeedUpdate() {
        return appNeedUpdate;
    }

    public ArrayList<SLDeviceInfo> getDeviceList() {
        return deviceList;
    }

    public void setAppNeedUpdate(int appNeedUpdate) {
        this.appNeedUpdate = appNeedUpdate;
    }

    public void setDeviceList(ArrayList<SLDeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }
}
