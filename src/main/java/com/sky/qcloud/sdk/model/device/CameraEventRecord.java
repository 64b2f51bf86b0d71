/*
 * Holds one camera event as plain mutable fields: camera identity and address, the event's id,
 * description and state, links to a picture, GIF and video, and flags, counters and readings for
 * the record. It extends SdkResponse and adds no logic. Every getter returns its stored field and
 * every setter overwrites it without validation. Strings and the two Boolean flags stay null until
 * they are set, while the int fields start at 0.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

public class CameraEventRecord extends SdkResponse {
    private ResponseCallback callback;
    private String cameraName;
    private String cameraId;
    private String cameraIp;
    /**
     * Kept as a String exactly as supplied; nothing here parses it or checks its format.
     */
    private String dateTime;
    private String deviceModel;
    private String eventDes;
    private String eventId;
    private String eventState;
    /**
     * The GIF, picture and video links are independent Strings, and any of them may be null until
     * it is set.
     */
    private String gifUrl;
    private String groupId;
    /**
     * Exposed only through getId and setId, so code that reads or writes the record identifier
     * must use those names. eventId is a separate field, and neither setter fills the other.
     */
    private String recordId;
    private String pictureUrl;
    private String videoUrl;
    private String location;
    /**
     * A boxed Boolean, so it can be null as well as true or false. Unboxing getPinned() into a
     * boolean throws NullPointerException when the flag was never set.
     */
    private Boolean pinned;
    /**
     * Same three-state rule as pinned: null means unset, and auto-unboxing a null value throws.
     */
    private Boolean starred;
    private String remark;
    /**
     * The int fields from here down default to 0, so an unset value cannot be told apart from a
     * real zero.
     */
    private int status;
    private int signalStrength;
    private int battery;
    private int sortIndex;
    private int duration;

    public CameraEventRecord() {
    }

    public int getDuration() {
        return this.duration;
    }

    public String getCameraIp() {
        return this.cameraIp;
    }

    public String getCameraId() {
        return this.cameraId;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public Boolean getStarred() {
        return starred;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getBattery() {
        return battery;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public int getStatus() {
        return status;
    }

    public String getLocation() {
        return location;
    }

    public String getRemark() {
        return remark;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCameraIp(String cameraIp) {
        this.cameraIp = cameraIp;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public void setStarred(Boolean starred) {
        this.starred = starred;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String getCameraName() {
        return this.cameraName;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getEventDes() {
        return this.eventDes;
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getEventState() {
        return this.eventState;
    }

    public String getGifUrl() {
        return this.gifUrl;
    }

    public String getGroupId() {
        return this.groupId;
    }

    /**
     * Returns recordId, not eventId. For example, after setId("r1") and setEventId("e1"), getId()
     * yields "r1".
     */
    public String getId() {
        return this.recordId;
    }

    public String getPictureUrl() {
        return this.pictureUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setEventDes(String eventDes) {
        this.eventDes = eventDes;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventState(String eventState) {
        this.eventState = eventState;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String recordId) {
        this.recordId = recordId;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
