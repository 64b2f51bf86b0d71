/*
 * Describes the status of events from one source: an integer source type, channel number and
 * level, a device name, a description, a total count and a read flag, each with a getter and a
 * setter that store the value unchanged.
 */
package com.sky.qcloud.sdk.model.event;

import c.h.a.a.model.SdkResponse;

public class EventStatusInfo extends SdkResponse {

    /**
     * Plain int codes, like channelNo and level below; the meaning of each value is not defined in
     * this class, and all start at 0.
     */
    private int sourceType;
    private String description;
    private String deviceName;
    private int totalCount;
    private int channelNo;
    private int level;
    /**
     * Starts false, so an instance counts as unread until setRead(true) is called.
     */
    private boolean read;

    public int getSourceType() {
        return sourceType;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public int getLevel() {
        return level;
    }

    public boolean isRead() {
        return read;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
