/*
 * Holds a list of DeviceShareUser entries with a nextToken, an errorMsg, a userId and an int
 * responseStatus, each accessed directly.
 */
package com.sky.qcloud.sdk.model.device;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

import java.util.ArrayList;

public class DeviceUserListResponse extends SdkResponse {
    private ResponseCallback callback;
    /**
     * errorMsg and responseStatus are set independently, and nothing here derives one from the
     * other.
     */
    private String errorMsg;
    private String nextToken;
    private int responseStatus;
    /**
     * Null until setUserList is called. getUserList returns the stored list itself, so edits made
     * through it change this object.
     */
    private ArrayList<DeviceShareUser> userList;
    private String userId;

    public DeviceUserListResponse() {
    }

    public ArrayList<DeviceShareUser> getUserList() {
        return this.userList;
    }

    public String getNextToken() {
        return this.nextToken;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public void setUserList(ArrayList<DeviceShareUser> userList) {
        this.userList = userList;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public int getResponseStatus() {
        return this.responseStatus;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
