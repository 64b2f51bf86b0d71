/*
 * Gathers the media links for one event, namely GIF, picture and video URLs, with its event id,
 * time, an integer responseStatus and a list of CameraEventRecord devices. Each value passes
 * through its setter and getter unchanged; strings and the list start as null and responseStatus
 * as 0.
 */
package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.callback.ResponseCallback;
import com.sky.qcloud.sdk.model.device.CameraEventRecord;

import c.h.a.a.model.SdkResponse;

import java.util.ArrayList;

public class EventMediaInfo extends SdkResponse {

    private String eventId;
    private String gifUrl;
    private String pictureUrl;
    private String videoUrl;
    private String dateTime;
    /**
     * No allowed values are defined in this class, and 0 is what an instance holds before
     * setResponseStatus runs.
     */
    private int responseStatus;

    /**
     * Returned by reference from getDevices, so edits through the getter change this object's
     * list.
     */
    private ArrayList<CameraEventRecord> devices;

    private ResponseCallback callback;

    public EventMediaInfo() {
    }

    public ArrayList<CameraEventRecord> getDevices() {
        return devices;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDevices(ArrayList<CameraEventRecord> devices) {
        this.devices = devices;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public String getEventId() {
        return eventId;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


}
