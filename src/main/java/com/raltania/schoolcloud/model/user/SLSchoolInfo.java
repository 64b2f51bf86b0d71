/*
 * Describes one school entry with a child's user id, an int area number, an int school id and a
 * name, held as a mutable ResultModel bean without validation.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

public class SLSchoolInfo extends ResultModel {

    /**
     * 用户ID
     */
    private String childUserId;
    /**
     * 学校所在区域
     */
    private int schoolAreaNo;
    /**
     * 学校id
     */
    private int schoolId;
    /**
     * 学校名称
     */
    private String schoolName;

    public String getChildUserId() {
        return childUserId;
    }

    public int getSchoolAreaNo() {
        return schoolAreaNo;
    }

    /**
     * The id is an int, so a school entry whose id was never set reads 0 rather than null.
     */
    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setSchoolAreaNo(int schoolAreaNo) {
        this.schoolAreaNo = schoolAreaNo;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
