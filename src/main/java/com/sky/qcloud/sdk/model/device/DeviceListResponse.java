/*
 * Holds a list of Device objects alongside paging and filter values: a cursor, pageIndex and
 * pageSize, keyword, name, title, sortKey and an int responseStatus. Each accessor reads or writes
 * one field directly, so the class keeps no link between the list and the paging values.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

import java.util.ArrayList;

public class DeviceListResponse extends SdkResponse {
    private ResponseCallback callback;
    /**
     * cursor and pageIndex are independent. Setting one does not update the other, and nothing
     * here chooses between them.
     */
    private String cursor;
    /**
     * Null until setDevices is called. getDevices returns the stored list, not a copy, so callers
     * that modify it change this response.
     */
    private ArrayList<Device> devices;
    private String title;
    private String keyword;
    private String name;
    private int pageIndex;
    /**
     * pageSize is never compared with devices.size(), so a short or empty last page is left for
     * callers to detect.
     */
    private int pageSize;
    private String sortKey;
    private int responseStatus;

    public DeviceListResponse() {
    }

    public ArrayList<Device> getDevices() {
        return this.devices;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public String getTitle() {
        return this.title;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public String getCursor() {
        return this.cursor;
    }

    public String getName() {
        return this.name;
    }

    public String getSortKey() {
        return this.sortKey;
    }

    public void setDevices(ArrayList<Device> devices) {
        this.devices = devices;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public int getResponseStatus() {
        return this.responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
