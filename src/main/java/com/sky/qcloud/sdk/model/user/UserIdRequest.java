/*
 * Carries a user identifier and an int count, each stored and returned unchanged; count reads 0
 * until setCount is called.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

public class UserIdRequest extends SdkResponse {

    /**
     * No range is checked, so zero or negative counts are kept as given.
     */
    private int count;
    private String userId;
    private ResponseCallback callback;

    public int getCount() {
        return count;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
