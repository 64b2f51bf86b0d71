/*
 * Holds one event record as plain mutable state: a camera name, time, state and description as
 * strings, two identifiers, a bookmark flag and qId, each read and written through its own getter
 * and setter with no checks or conversion.
 */
package com.sky.qcloud.sdk.model.event;

import c.h.a.a.model.SdkResponse;

import java.io.Serializable;

public class Event extends SdkResponse implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized Event
     * objects fail to deserialize.
     */
    private static final long serialVersionUID = -7987207992489524862L;
    /**
     * Kept apart from eventId; both are independent strings and neither setter touches the other.
     */
    private String id;
    private String cameraName; // 设备名称
    private String dateTime; // 事件发生时间
    private String eventState; // 事件结果状态
    private String eventId;
    private String eventDes; // 事件描述
    /**
     * False until setBookmark(true) is called, since no constructor sets it.
     */
    private boolean bookmark;
    private String qId;

    public String getCameraName() {
        return cameraName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getEventDes() {
        return eventDes;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventState() {
        return eventState;
    }

    public String getId() {
        return id;
    }

    public String getqId() {
        return qId;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }


}
