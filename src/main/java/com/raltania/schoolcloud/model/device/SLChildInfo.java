/*
 * Carries one child's details: ids, nickname, photo link, login account and password, online
 * status, binding type, and the correctingPermission and bindingPhone codes. Every getter returns
 * its field as stored, and every setter overwrites it without checks. SLChildInfoList extends this
 * class and nests a list of these entries.
 */
package com.raltania.schoolcloud.model.device;

import com.raltania.schoolcloud.model.ResultModel;

public class SLChildInfo extends ResultModel {
    /**
     * The accessors getqId and setqId keep the lower-case q. A subclass that adds its own qid
     * field with getQid gets a separate value.
     */
    private String qId;
    private String childUserId;
    private String childNickName;
    private String childPhotoUrl;
    private String childAccount;
    /**
     * Held as a plain String and handed back unchanged by getChildPassWord; nothing here encodes
     * it or clears it.
     */
    private String childPassWord;
    private int onlineStatus;
    private int bindingType;
    /**
     * Both codes start at -1 instead of Java's 0, so -1 means no setter has run, unless a caller
     * stores -1 itself.
     */
    private int correctingPermission = -1;
    private int bindingPhone = -1;

    public int getBindingPhone() {
        return bindingPhone;
    }

    public int getBindingType() {
        return bindingType;
    }

    public String getChildAccount() {
        return childAccount;
    }

    public String getChildNickName() {
        return childNickName;
    }

    public String getChildPassWord() {
        return childPassWord;
    }

    public String getChildPhotoUrl() {
        return childPhotoUrl;
    }

    public String getChildUserId() {
        return childUserId;
    }

    public int getCorrectingPermission() {
        return correctingPermission;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getqId() {
        return qId;
    }

    public void setBindingPhone(int bindingPhone) {
        this.bindingPhone = bindingPhone;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }

    public void setChildAccount(String childAccount) {
        this.childAccount = childAccount;
    }

    public void setChildNickName(String childNickName) {
        this.childNickName = childNickName;
    }

    public void setChildPassWord(String childPassWord) {
        this.childPassWord = childPassWord;
    }

    public void setChildPhotoUrl(String childPhotoUrl) {
        this.childPhotoUrl = childPhotoUrl;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setCorrectingPermission(int correctingPermission) {
        this.correctingPermission = correctingPermission;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
