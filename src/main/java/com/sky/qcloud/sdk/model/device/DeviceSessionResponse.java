/*
 * Holds a session result: a token, a sessionId, the paging values pageIndex and pageCount, and an
 * int responseStatus, each with direct accessors.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

public class DeviceSessionResponse extends SdkResponse {
    private ResponseCallback callback;
    /**
     * pageCount and pageIndex default to 0 and are never checked against each other, so pageIndex
     * may exceed pageCount.
     */
    private int pageCount;
    private int pageIndex;
    private String sessionId;
    private int responseStatus;
    /**
     * token and sessionId are separate Strings, and neither is derived from the other.
     */
    private String token;

    public DeviceSessionResponse() {
    }

    public String getToken() {
        return this.token;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public int getResponseStatus() {
        return this.responseStatus;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
