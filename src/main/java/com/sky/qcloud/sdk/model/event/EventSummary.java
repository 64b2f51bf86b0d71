/*
 * Holds an event's time, camera name, id and description together with an eventCount and qId, all
 * stored and returned unchanged.
 */
package com.sky.qcloud.sdk.model.event;

import c.h.a.a.model.SdkResponse;

public class EventSummary extends SdkResponse {
    private String dateTime; // 事件发生时间
    private String cameraName;
    private String eventId;
    private String eventDes;

    /**
     * Starts at 0 and is never computed here; it is only what setEventCount last stored, so it
     * need not match any list size.
     */
    private int eventCount;
    /**
     * Accessed through getqId and setqId, whose lowercase q matches the field name.
     */
    private String qId;

    public EventSummary() {
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventDes() {
        return eventDes;
    }

    public int getEventCount() {
        return eventCount;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventDes(String eventDes) {
        this.eventDes = eventDes;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

}
