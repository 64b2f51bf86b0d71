/*
 * Extends SLUserSession with the fields a client sends or receives around sign-in, registration
 * and device setup: passwords in plain and encoded form, contact details, push tokens, device and
 * app info, an AES key string, a badge count, notification switches and a websocket host and port.
 * All state lives in private fields behind plain accessors with no checks. The class also
 * redefines the inherited user model accessors and adds a password flag of its own.
 */
package com.raltania.schoolcloud.model.user;

public class SLUser extends SLUserSession {

    /**
     * 用户名（注册用）
     */
    private String account;
    /**
     * 密码
     */
    private String password;
    /**
     * 请求时间
     */
    private String dateTime;
    /**
     * 加密后的密码
     */
    private String encodePassWord;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 验证码
     */
    private String verifyCode;
    /**
     * 用户邮箱
     */
    private String email;
    private String areaCode;
    /**
     * 推送使用的token
     */
    private String phoneToken;
    /**
     * VoIP推送使用的token
     */
    private String voipToken;
    /**
     * 手机设置的唯一值
     */
    private String phoneId;
    /**
     * 手机系统类型
     */
    private String phoneSystemType;
    /**
     * app版本号
     */
    private String appVersion;
    /**
     * 角标数
     */
    private int badge;
    /**
     * AES密钥
     */
    private String aesKey;
    /**
     * This is the encoded counterpart of verifyCode; nothing here derives one from the other, so
     * both must be set separately.
     */
    private String encodeVerifyCode;
    private String modifyPassWord;
    private String resetPassWord;
    /**
     * This boolean switch is separate from the int pushNotification field, and this class never
     * brings the two into agreement.
     */
    private boolean notification;
    /**
     * 是否设置过密码
     */
    private int setPassword = -1;
    /**
     * 推送开关
     */
    private int pushNotification;
    /**
     * 用户的Model
     */
    private String userModel;
    /**
     * websocket连接对象范围
     */
    private String websocketHost;
    /**
     * The port defaults to 0 until setWebsocketPort is called, and no range check is applied to
     * it.
     */
    private int websocketPort;

    public String getAccount() {
        return account;
    }

    public String getAesKey() {
        return aesKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getBadge() {
        return badge;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the encoded password exactly as given; this class does no encoding, so the value can
     * disagree with getPassword.
     */
    public String getEncodePassWord() {
        return encodePassWord;
    }

    public String getEncodeVerifyCode() {
        return encodeVerifyCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModifyPassWord() {
        return modifyPassWord;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public String getPhoneSystemType() {
        return phoneSystemType;
    }

    public String getPhoneToken() {
        return phoneToken;
    }

    public int getPushNotification() {
        return pushNotification;
    }

    public String getResetPassWord() {
        return resetPassWord;
    }

    /**
     * The field starts at -1 from its initializer rather than the int default of 0, so an
     * untouched object reads -1. It is separate from the inherited haveSetPassword, which starts
     * at 0.
     */
    public int getSetPassword() {
        return setPassword;
    }

    /**
     * Overrides the session getter to read this class's own userModel field, so for an SLUser the
     * private userModel in SLUserSession is never read through this method.
     */
    @Override
    public String getUserModel() {
        return userModel;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getVoipToken() {
        return voipToken;
    }

    public String getWebsocketHost() {
        return websocketHost;
    }

    public int getWebsocketPort() {
        return websocketPort;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEncodePassWord(String encodePassWord) {
        this.encodePassWord = encodePassWord;
    }

    public void setEncodeVerifyCode(String encodeVerifyCode) {
        this.encodeVerifyCode = encodeVerifyCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModifyPassWord(String modifyPassWord) {
        this.modifyPassWord = modifyPassWord;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setPhoneSystemType(String phoneSystemType) {
        this.phoneSystemType = phoneSystemType;
    }

    public void setPhoneToken(String phoneToken) {
        this.phoneToken = phoneToken;
    }

    public void setPushNotification(int pushNotification) {
        this.pushNotification = pushNotification;
    }

    public void setResetPassWord(String resetPassWord) {
        this.resetPassWord = resetPassWord;
    }

    public void setSetPassword(int setPassword) {
        this.setPassword = setPassword;
    }

    /**
     * Paired with the getter override, values written here go only to this class's field, so
     * getUserModel and setUserModel stay consistent with each other on an SLUser.
     */
    @Override
    public void setUserModel(String userModel) {
        this.userModel = userModel;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setVoipToken(String voipToken) {
        this.voipToken = voipToken;
    }

    public void setWebsocketHost(String websocketHost) {
        this.websocketHost = websocketHost;
    }

    public void setWebsocketPort(int websocketPort) {
        this.websocketPort = websocketPort;
    }
}
