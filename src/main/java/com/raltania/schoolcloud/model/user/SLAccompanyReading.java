/*
 * Carries a mobile number together with a user id, a child user id and the haveRegisted code, each
 * stored and returned as given.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

public class SLAccompanyReading extends ResultModel {
    /**手机号*/
    private String mobile;
    private String userId;
    private String childUserId;
    /**该手机号是否已注册*/
    private int haveRegisted;

    public String getChildUserId() {
        return childUserId;
    }

    /**
     * Returns 0 until setHaveRegisted runs, so an unset value reads the same as a stored 0.
     */
    public int getHaveRegisted() {
        return haveRegisted;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setHaveRegisted(int haveRegisted) {
        this.haveRegisted = haveRegisted;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
