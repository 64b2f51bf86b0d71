/*
 * Describes a parent's account as a mutable bean extending ResultModel: location, mobile, name,
 * photo URL, user id and three int fields used as codes or flags. Every field is private and
 * changed only through its setter, with no validation, so each getter gives back exactly the last
 * value set.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

public class SLParentUserInfo extends ResultModel {

    /**
     * 国家编码
     */
    private String areaCode;
    /**
     * 是否绑定微信
     */
    private int bindingWechat;
    /**
     * 城市
     */
    private String city;
    /**
     * 登录手机号
     */
    private String mobile;
    /**
     * 家长姓名
     */
    private String parentName;
    /**
     * 家长角色
     */
    private int parentRole;
    /**
     * 照片Url
     */
    private String photoUrl;
    /**
     * 是否设置过密码
     */
    private int setPassword;
    /**
     * 注册时用户名
     */
    private String userId;

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * The field is an int, not a boolean; a fresh object reports 0, and nothing here limits which
     * ints may be stored.
     */
    public int getBindingWechat() {
        return bindingWechat;
    }

    public String getCity() {
        return city;
    }

    public String getMobile() {
        return mobile;
    }

    public String getParentName() {
        return parentName;
    }

    /**
     * The role is held as a bare int code; nothing in this class maps it to a name or restricts
     * its range, and it defaults to 0.
     */
    public int getParentRole() {
        return parentRole;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * The value defaults to 0 until setSetPassword is called.
     */
    public int getSetPassword() {
        return setPassword;
    }

    public String getUserId() {
        return userId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBindingWechat(int bindingWechat) {
        this.bindingWechat = bindingWechat;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setParentRole(int parentRole) {
        this.parentRole = parentRole;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSetPassword(int setPassword) {
        this.setPassword = setPassword;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
