/*
 * Gathers filter values for listing events: a start and end time, status, keyword, event type,
 * page size, qId and two lists of CameraEventRecord, one for devices and one for cameras. Every
 * value is stored as given, with no validation, so a caller must set what it needs before handing
 * the object on; anything left unset stays null, or 0 for pageSize.
 */
package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.CameraEventRecord;

import c.h.a.a.model.SdkResponse;

import java.util.ArrayList;

public class EventListRequest extends SdkResponse {
    private String startTime;
    private String endTime;
    private String status;
    private String keyword;
    private String eventType;
    /**
     * Stays 0 until setPageSize is called; no lower or upper bound is enforced here.
     */
    private int pageSize;
    /**
     * Getter and setter pass this list by reference, so later changes to the caller's list show up
     * here.
     */
    private ArrayList<CameraEventRecord> devices;
    private ArrayList<CameraEventRecord> cameras;
    private String qId;

    private ResponseCallback callback;

    public EventListRequest() {

    }

    public String getEventType() {
        return eventType;
    }

    public String getStartTime() {
        return startTime;
    }

    public ArrayList<CameraEventRecord> getDevices() {
        return devices;
    }

    public ArrayList<CameraEventRecord> getCameras() {
        return cameras;
    }

    public String getStatus() {
        return status;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getqId() {
        return qId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDevices(ArrayList<CameraEventRecord> devices) {
        this.devices = devices;
    }

    public void setCameras(ArrayList<CameraEventRecord> cameras) {
        this.cameras = cameras;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
