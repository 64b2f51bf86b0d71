/*
 * Holds a page of a device group: the group's id and name, its DeviceGroupItem entries, a count, a
 * nextToken and an int responseStatus. The accessors read and write fields directly, with no
 * derived values.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

import java.util.ArrayList;

public class DeviceGroupListResponse extends SdkResponse {
    /**
     * count is set separately from items and is never recomputed, so it can differ from
     * items.size().
     */
    private int count;
    private ResponseCallback callback;
    private String groupId;
    private String groupName;
    /**
     * Null until setItems is called. getItems returns the stored list itself, so changes made
     * through it show up in this object.
     */
    private ArrayList<DeviceGroupItem> items;
    /**
     * Stored verbatim; this class does not use it to fetch further entries.
     */
    private String nextToken;
    private int responseStatus;

    public DeviceGroupListResponse() {
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public ArrayList<DeviceGroupItem> getItems() {
        return this.items;
    }

    public int getCount() {
        return count;
    }

    public String getNextToken() {
        return this.nextToken;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getResponseStatus() {
        return this.responseStatus;
    }

    public void setItems(ArrayList<DeviceGroupItem> items) {
        this.items = items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
