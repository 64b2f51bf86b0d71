/*
 * Carries room entry inputs: a room identifier, ticket, password, user identifier and an extra
 * string.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

public class UserRoomRequest extends SdkResponse {

    private String password;
    private String roomId;
    private String extra;

    private String userId;
    private String ticket;
    private ResponseCallback callback;

    /**
     * Each accessor pair shares one field whose name differs from the pair: the roomId accessors
     * use ticket, the ticket accessors use password, the password accessors use userId, and the
     * userId accessors use roomId. Calling setX and then getX still returns the same value.
     */
    public String getRoomId() {
        return ticket;
    }

    public String getTicket() {
        return password;
    }

    public String getPassword() {
        return userId;
    }

    public String getExtra() {
        return extra;
    }

    public void setRoomId(String ticket) {
        this.ticket = ticket;
    }

    public void setTicket(String password) {
        this.password = password;
    }

    public void setPassword(String userId) {
        this.userId = userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public String getUserId() {
        return roomId;
    }

    public void setUserId(String roomId) {
        this.roomId = roomId;
    }

}
