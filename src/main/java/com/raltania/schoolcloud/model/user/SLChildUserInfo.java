/*
 * Describes one child user in full: ids, name, contact, school, photo links, device name,
 * correction settings, a query time and the list of SLAccompanier entries linked to the child.
 * SLChildrenList holds a list of these records. Getters return fields as stored and setters
 * overwrite them; no field is checked or derived from another. Three int codes start at -1 so an
 * unset value differs from 0.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

public class SLChildUserInfo extends ResultModel {

    private String qId;


    private String childUserId;

    private String  childNickName;//学生名字
    private String  areaCode;//区号
    private String mobile; //手机号
    /**
     * Sex and grade begin at -1, matching the not-set rule SLChildAccount documents for grade.
     */
    private int childSex = -1;
    private int childGrade = -1;
    private String schoolName; //学校名字
    /**
     * Unlike the codes around it, schoolId starts at 0, so an unset id reads as 0.
     */
    private int schoolId;
    private String photoUrl;//学生头像
    private String childAccount;//孩子登陆账号
    private String deviceName;//别名
    private String devicePhotoUrl;//设备照片
    /**
     * -1 until setCorrectionEnable runs. correctTime is a separate String and is not checked
     * against this code.
     */
    private int correctionEnable = -1;
    private String correctTime;//修正时间
    /**
     * Null until setAccompanierList runs, so readers should check for null before looping.
     */
    private ArrayList<SLAccompanier> accompanierList;//陪读帐号数组

    /**
     * Kept as text; no parsing or format check happens in this class.
     */
    private String queryDataTime; //查询时间


    public String getAreaCode() {
        return areaCode;
    }

    /**
     * Hands back the stored list object itself, so a caller that changes it changes this record
     * too.
     */
    public ArrayList<SLAccompanier> getAccompanierList() {
        return accompanierList;
    }

    public String getChildAccount() {
        return childAccount;
    }

    public int getChildGrade() {
        return childGrade;
    }

    public String getChildNickName() {
        return childNickName;
    }

    public int getChildSex() {
        return childSex;
    }

    public String getChildUserId() {
        return childUserId;
    }

    public String getCorrectTime() {
        return correctTime;
    }

    public int getCorrectionEnable() {
        return correctionEnable;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDevicePhotoUrl() {
        return devicePhotoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getQueryDataTime() {
        return queryDataTime;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getqId() {
        return qId;
    }


    public void setAccompanierList(ArrayList<SLAccompanier> accompanierList) {
        this.accompanierList = accompanierList;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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

    public void setChildSex(int childSex) {
        this.childSex = childSex;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setCorrectTime(String correctTime) {
        this.correctTime = correctTime;
    }

    public void setCorrectionEnable(int correctionEnable) {
        this.correctionEnable = correctionEnable;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDevicePhotoUrl(String devicePhotoUrl) {
        this.devicePhotoUrl = devicePhotoUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setQueryDataTime(String queryDataTime) {
        this.queryDataTime = queryDataTime;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }


}
