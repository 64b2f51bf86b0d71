/*
 * Carries one feedback submission as a mutable bean extending ResultModel: account, app and phone
 * details, a log flag, free-text fields, a request path, an email and a numeric serial value.
 * Every field is private and reached only through a plain getter and setter, with no checks or
 * conversion. Whatever a setter receives is exactly what the matching getter returns later, and
 * callers may fill the fields in any order.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

public class SLFeedback extends ResultModel {

    /**
     * 账户
     */
    private String account;
    /**
     * app版本号
     */
    private String appVersion;
    /**
     * 是否附带日志
     */

    private int hasLog;
    /**
     * 手机型号
     */
    private String phoneModel;
    /**
     * 手机操作系统
     */
    private String phoneType;
    /**
     * 产品描述
     */
    private String productInfo;
    /**
     * 意见
     */
    private String suggestion;
    /**
     * 请求url
     */
    private String urlPath;
    /**
     * 用户邮箱
     */
    private String userEmail;
    /**
     * 流水号
     */

    private long uuid;

    public String getAccount() {
        return account;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * The flag is an int rather than a boolean, so it returns whatever int was stored; a fresh
     * object gives 0 until setHasLog is called.
     */
    public int getHasLog() {
        return hasLog;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public String getUserEmail() {
        return userEmail;
    }

    /**
     * The field is a primitive long, so an object whose uuid was never set reads 0 here rather
     * than null.
     */
    public long getUuid() {
        return uuid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setHasLog(int hasLog) {
        this.hasLog = hasLog;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * The value is stored as passed, with no uniqueness or range check, so duplicates or negative
     * numbers are kept unchanged.
     */
    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
