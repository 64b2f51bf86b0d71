/*
 * Carries query values as given: device ids, a start and end time, an event type, a user id and
 * paging numbers. It extends SdkResponse and only holds these values; nothing here builds a
 * request from them or checks them.
 */
package com.sky.qcloud.sdk.model.device;

import c.h.a.a.model.SdkResponse;

public class DeviceEventQuery extends SdkResponse {
    /**
     * deviceIds is one String. This class neither splits nor joins ids, so any list format is the
     * caller's to produce.
     */
    private String deviceIds;
    /**
     * startTime and endTime are Strings with no parsing or ordering check, so an end earlier than
     * the start is kept as is.
     */
    private String endTime;
    /**
     * pageIndex and pageSize default to 0 and accept any int, including negatives.
     */
    private int pageIndex;
    private int pageSize;
    private String startTime;
    private String userId;
    private String eventType;

    public DeviceEventQuery() {
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getDeviceIds() {
        return this.deviceIds;
    }

    public String getEventType() {
        return eventType;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
