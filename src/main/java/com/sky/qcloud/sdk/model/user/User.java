/*
 * Holds one user's profile as plain mutable properties: identifiers, account type and status,
 * contact details, personal and location details, credentials and a level. Each field is reached
 * only through a setter and getter that store or return it unchanged, with no validation, trimming
 * or format checks. The methods are declared in no particular order. Unset String fields read as
 * null and unset ints read as 0, so callers cannot tell an unset userType, status or level from
 * one set to 0.
 */
package com.sky.qcloud.sdk.model.user;

import c.h.a.a.model.SdkResponse;

public class User extends SdkResponse {

    /**
     * These are three separate identifiers; setting one never fills or checks the others.
     */
    private String userId;
    private String deviceId;
    private String sessionId;



    private int userType;
    private int status;

    private String phone;
    private String email;

    /**
     * Held as text rather than a date type, so any format, or an empty string, is stored as given.
     */
    private String birthday;
    private String fullName;
    private String qqNumber;
    private String wechat;

    /**
     * accessToken, signature and m_strAesKey are ordinary String fields, and their getters return
     * them exactly as last set.
     */
    private String accessToken;
    private String signature;
    private String m_strAesKey;

    private String region;
    private String company;
    /**
     * getClassName returns this field and is unrelated to Object.getClass, which still reports the
     * Java class.
     */
    private String  className;
    private String avatarUrl;

    private String language;
    private String timezone;

    /**
     * Text like birthday, with no parsing or time zone conversion applied, even though timezone is
     * kept in its own field.
     */
    private String dateTime;
    private String nickName;

    private String address;
    private String country;
    private String province;
    /**
     * address, country, province, city and zipCode are independent strings; none is derived from
     * or checked against another.
     */
    private String city;
    private String zipCode;
    private String occupation;
    private String bio;
    private String website;

    /**
     * idCard and passport each have their own accessors, so both, one or neither may be set.
     */
    private String idCard;


    private String passport;

    /**
     * A plain int with no range enforced, so negative values are kept.
     */
    private int level;

    public int getUserType() {
        return userType;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPassport() {
        return passport;
    }


    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Accepts any int; no set of allowed status values is checked here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public int getLevel() {
        return level;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getWechat() {
        return wechat;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Like setStatus, this stores any int without checking it against known types.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getRegion() {
        return region;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getFullName() {
        return fullName;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getBio() {
        return bio;
    }

    public String getClassName() {
        return className;
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * The accessor name mirrors the field name exactly, underscore and prefix included, so callers
     * use getM_strAesKey and setM_strAesKey.
     */
    public String getM_strAesKey() {
        return m_strAesKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getWebsite() {
        return website;
    }

    public String getCountry() {
        return country;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCompany() {
        return company;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLanguage() {
        return language;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getProvince() {
        return province;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getSignature() {
        return signature;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setM_strAesKey(String m_strAesKey) {
        this.m_strAesKey = m_strAesKey;
    }

    /**
     * Only stores the value; sessionId and deviceId are not cleared or changed when the user
     * changes.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
