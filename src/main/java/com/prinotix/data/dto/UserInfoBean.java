/*
 * Holds a user reply: success and message, the id as a long, token and profile fields, and vip as
 * a nested object with level and renewal data, where UserInfo keeps vip as a string.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class UserInfoBean {
    private boolean success;
    private String message;
    private long id;
    private String token;
    private String openId;
    private String nickName;
    private String head;
    private String phone;
    private String source;
    private String password;
    private String custodyPassword;
    private int grade;
    private int isDszd;
    private int isTest;
    private int role;
    private VipBean vip;

    @Data
    public static class VipBean {
        private int isvip;
        private int level;
        private int isAllowRenewal;
        private String vipDesc;
    }
}
