/*
 * One accompanier entry that links an accompanying user to a child. It holds contact fields
 * (areaCode, mobile), ids, a photo link, the child's nickname, a start and an end time, and
 * several int codes. All accessors are plain, except that the remark-name pair and the user-name
 * pair share one field. Several codes start at -1 so an unset value can be told from 0.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

/**
 * SLChildUserInfo里面的accompanierList
 */
public class SLAccompanier extends ResultModel {
    private String qId;
    private String areaCode;
    private String mobile;
    private String userId;
    private String userPhotoUrl;

    /**
     * -1 until setAccepted runs, unlike userType and newShare, which keep the plain 0 default.
     */
    private int accepted = -1;
    /**用户姓名, 也作备注名*/
    private String userName;
    private int userType;
    /**是否有新的分享*/
    private int newShare;
    /**
     * Kept apart from userId. The two setters write different fields, and nothing here keeps them
     * equal.
     */
    private String accompanierUserId;
    private String childUserId;
    private String childNickName;
    /**
     * Both times are Strings in whatever format the caller gives; no order between start and end
     * is checked.
     */
    private String startTime;
    private String endTime;
    private int correctingPermission = -1;

    /**
     * Also -1 until set, like accepted and correctingPermission.
     */
    private int  callAccept = -1;


    public int getAccepted() {
        return accepted;
    }

    public String getAccompanierUserId() {
        return accompanierUserId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getCallAccept() {
        return callAccept;
    }

    public String getChildNickName() {
        return childNickName;
    }

    public String getChildUserId() {
        return childUserId;
    }

    public int getCorrectingPermission() {
        return correctingPermission;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMobile() {
        return mobile;
    }

    public int getNewShare() {
        return newShare;
    }

    /**
     * Returns userName, so it always equals getUserName; there is no separate remark field.
     */
    public String getRemarkName() {
        return userName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public int getUserType() {
        return userType;
    }

    public String getqId() {
        return qId;
    }

    public void setAccepted(int accepted) {
        this.accepted = accepted;
    }

    public void setAccompanierUserId(String accompanierUserId) {
        this.accompanierUserId = accompanierUserId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCallAccept(int callAccept) {
        this.callAccept = callAccept;
    }

    public void setChildNickName(String childNickName) {
        this.childNickName = childNickName;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setCorrectingPermission(int correctingPermission) {
        this.correctingPermission = correctingPermission;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewShare(int newShare) {
        this.newShare = newShare;
    }

    /**
     * Writes userName, so it overwrites whatever setUserName stored and the reverse; the last call
     * of either wins.
     */
    public void setRemarkName(String userName) {
        this.userName = userName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
