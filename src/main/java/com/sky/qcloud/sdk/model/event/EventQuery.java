/*
 * Holds the filters for an event search: start and end time, event type, camera id, a list of
 * CameraEventRecord devices and a page number. Values are stored as given with no checks, so any
 * that are not set stay null, or 0 for pageNo.
 */
package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.CameraEventRecord;

import c.h.a.a.model.SdkResponse;

import java.util.ArrayList;

public class EventQuery extends SdkResponse {

    private String startTime;
    private String endTime;
    private String eventType;
    /**
     * A single camera id kept separate from the devices list; nothing here ties or reconciles the
     * two.
     */
    private String cameraId;
    private ArrayList<CameraEventRecord> devices;
    /**
     * Defaults to 0; this class does not say whether page numbers start at 0 or 1.
     */
    private int pageNo;

    private ResponseCallback callback;

    public String getStartTime() {
        return startTime;
    }

    public ArrayList<CameraEventRecord> getDevices() {
        return devices;
    }

    public String getEventType() {
        return eventType;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDevices(ArrayList<CameraEventRecord> devices) {
        this.devices = devices;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
