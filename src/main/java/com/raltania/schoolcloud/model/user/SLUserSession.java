/*
 * Carries a user's session state as a mutable ResultModel bean: user id, session and refresh
 * tokens, metadata, a random value, int policy, type and password codes, a user model string and a
 * websocket URL. Each field is private and has a plain getter and setter. SLUser extends this
 * class and replaces the user model accessors with its own.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

public class SLUserSession extends ResultModel {

    /**
     * 用户id
     */
    private String userId;
    /**
     * 会话token
     */
    private String token;
    /**
     * 刷新token使用
     */
    private String refreshToken;
    /**
     * 用户信息的描述
     */
    private String userMetadata;
    /**
     * 临时密钥
     */
    private String random;
    /**
     * 用户权限
     */
    private int userPolicy;
    /**
     * 用户类型
     */
    private int userType;
    /**
     * 是否设置过密码
     */
    private int haveSetPassword;

    /**
     * 用户的Model
     */
    private String userModel;
    /**
     * websocketUrl
     */
    private String webSocketUrl;
    /**
     * The value defaults to 0. SLUser keeps a separate setPassword field with its own default, so
     * the two never share a value.
     */
    public int getHaveSetPassword() {
        return haveSetPassword;
    }

    public String getRandom() {
        return random;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserMetadata() {
        return userMetadata;
    }

    /**
     * Subclasses may override this getter and its setter. SLUser does, so on an SLUser both act on
     * its own field instead of this one.
     */
    public String getUserModel() {
        return userModel;
    }

    public int getUserPolicy() {
        return userPolicy;
    }

    public int getUserType() {
        return userType;
    }

    public String getWebSocketUrl() {
        return webSocketUrl;
    }

    public void setHaveSetPassword(int haveSetPassword) {
        this.haveSetPassword = haveSetPassword;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserMetadata(String userMetadata) {
        this.userMetadata = userMetadata;
    }

    public void setUserModel(String userModel) {
        this.userModel = userModel;
    }

    public void setUserPolicy(int userPolicy) {
        this.userPolicy = userPolicy;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setWebSocketUrl(String webSocketUrl) {
        this.webSocketUrl = webSocketUrl;
    }
}
