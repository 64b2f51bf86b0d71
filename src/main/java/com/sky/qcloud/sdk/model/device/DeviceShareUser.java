/*
 * Describes one user a device is shared with: avatar link, email, nickname, phone, remark, share
 * time, user id and an int userType, each read and written directly. DeviceUserListResponse holds
 * these in its userList.
 */
package com.sky.qcloud.sdk.model.device;

import c.h.a.a.model.SdkResponse;

public class DeviceShareUser extends SdkResponse {
    private String avatarUrl;
    private String email;
    private String nickName;
    private String phone;
    private String remark;
    /**
     * shareTime is a String kept as supplied; nothing parses or orders it.
     */
    private String shareTime;
    private String userId;
    /**
     * userType defaults to 0 and accepts any int, and this class defines no codes for it.
     */
    private int userType;

    public DeviceShareUser() {
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getEmail() {
        return this.email;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getShareTime() {
        return this.shareTime;
    }

    public int getUserType() {
        return this.userType;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
