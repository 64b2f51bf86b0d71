/*
 * Holds a page of FwDeviceStatus entries along with a class name, model, MAC, page number, qId and
 * an integer responseStatus; each field is set and read directly with no checks.
 */
package com.sky.qcloud.sdk.model.fw;

import c.h.a.a.model.SdkResponse;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import java.util.ArrayList;

public class FwDeviceList extends SdkResponse {

    private String className;
    /**
     * Defaults to 0; no status codes are defined in this class.
     */
    private int responseStatus;
    private String model;
    private String mac;
    /**
     * Starts at 0 until setPageNo is called.
     */
    private int pageNo;
    /**
     * Null until setDevices runs; getDevices hands back this same list, so the caller and this
     * object share its contents.
     */
    private ArrayList<FwDeviceStatus> devices;
    private String qId;

    private ResponseCallback callback;

    public FwDeviceList() {
    }


    public ArrayList<FwDeviceStatus> getDevices() {
        return devices;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getqId() {
        return qId;
    }

    public void setDevices(ArrayList<FwDeviceStatus> devices) {
        this.devices = devices;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public String getClassName() {
        return className;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
