/*
 * Holds the logged-in user's ids, tokens, profile, device and location fields, with Lombok writing
 * the plain accessors and three hand-written setters returning the object for chaining.
 */
package com.prinotix.data.dto;

import java.net.URLEncoder;

import lombok.Data;

/**
 * The logged-in user as DataAccessDao keeps it. vip holds the member info as JSON (see
 * DataAccessDao.getMemberInfo); role 2 marks the demo account that demo login saves.
 */
@Data
public class UserInfo {
    private String id;
    private String token;
    private String accessToken;
    private String externalToken;
    private String code;
    private String openId;
    private String source;
    private String nickName;
    private String head;
    private String phone;
    private String qq;
    private String password;
    private String custodyPassword;
    private String macAddress;
    private String vip;
    private String versionInfo;
    private String time;
    private String city;
    private String province;
    private String country;
    private String district;
    private String ip;
    private String latitude;
    private String longitude;
    private String qid;
    private String lampSn;
    private String lampVersion;
    private int sex;
    private int grade;
    private int isDszd;
    private int isTest;
    private int role;
    private int citycode;
    private int countrycode;
    private int saveTime;
    private boolean reSetPass;

    public boolean isDemoUser() {
        return role == 2;
    }

    /**
     * Returns openId URL-encoded as UTF-8, so "a b" becomes "a+b"; a null openId gives an empty
     * string, and an encoding failure also falls back to an empty string.
     */
    public String getOpenIdEncoded() {
        try {
            return URLEncoder.encode(openId == null ? "" : openId, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Lombok writes no setter where a method of that name already exists, so these three return
     * this and calls can chain, as in user.setQid(q).setLampSn(sn).
     */
    public UserInfo setQid(String qid) {
        this.qid = qid;
        return this;
    }

    public UserInfo setLampSn(String lampSn) {
        this.lampSn = lampSn;
        return this;
    }

    public UserInfo setLampVersion(String lampVersion) {
        this.lampVersion = lampVersion;
        return this;
    }
}
