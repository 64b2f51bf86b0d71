/*
 * Carries a child account's profile: userId, childUserId, nickname, sex code, grade, school name
 * and login account. The getter for childUserId sits among the field declarations, which Java
 * allows because member order does not affect access.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

public class SLChildAccount extends ResultModel {
    private String userId;
    private String childUserId;
    private String childNickName;

    public String getChildUserId() {
        return childUserId;
    }

    /**
     * Zero until setChildSex runs, unlike childGrade, so an unset sex reads as 0.
     */
    private int childSex;

    /**年级, 未设置时为-1*/
    private int childGrade = -1;
    private String childSchoolName;
    private String childAccount;


    public String getChildAccount() {
        return childAccount;
    }

    /**
     * Returns -1 for an unset grade, so callers must handle -1 apart from real grades before using
     * the value as a number or an index.
     */
    public int getChildGrade() {
        return childGrade;
    }

    public String getChildNickName() {
        return childNickName;
    }

    public String getChildSchoolName() {
        return childSchoolName;
    }

    public int getChildSex() {
        return childSex;
    }

    public String getUserId() {
        return userId;
    }

    public void setChildAccount(String childAccount) {
        this.childAccount = childAccount;
    }

    public void setChildGrade(int childGrade) {
        this.childGrade = childGrade;
    }

    public void setChildNickName(String childNickName) {
        this.childNickName = childNickName;
    }

    public void setChildSchoolName(String childSchoolName) {
        this.childSchoolName = childSchoolName;
    }

    public void setChildSex(int childSex) {
        this.childSex = childSex;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
