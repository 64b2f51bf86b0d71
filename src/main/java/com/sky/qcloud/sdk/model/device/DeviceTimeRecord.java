/*
 * Holds a time span record: start, end and update times as long values, a separate timeZone
 * string, a count and an int responseStatus, each accessed directly.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

public class DeviceTimeRecord extends SdkResponse {
    private ResponseCallback callback;
    /**
     * count is stored as given and is not derived from the time span.
     */
    private int count;
    /**
     * These times are longs, whereas DeviceEventQuery keeps startTime and endTime as Strings, so
     * moving values between them needs a conversion. Nothing here checks that startTime precedes
     * endTime.
     */
    private long endTime;
    private int responseStatus;
    private long startTime;
    private long updateTime;
    private String timeZone;

    public DeviceTimeRecord() {
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getCount() {
        return this.count;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getResponseStatus() {
        return this.responseStatus;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
