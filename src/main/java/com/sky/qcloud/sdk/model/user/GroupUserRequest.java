/*
 * Bundles the inputs for a group operation: a user, a group identifier and name, a qId value and a
 * list of member identifiers, each held as set and returned unchanged.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import java.util.ArrayList;

import c.h.a.a.model.SdkResponse;

public class GroupUserRequest extends SdkResponse {

    private String userId;
    private String groupId;
    private ResponseCallback callback;
    private String groupName;

    private String qId;
    /**
     * setMembers keeps the caller's list itself, so later edits to that list show through
     * getMembers; the field is null until it is set.
     */
    private ArrayList<String> members;

    public String getGroupName() {
        return groupName;
    }

    public ArrayList<String> getMembers() {
        return members;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMembers(ArrayList<String> members) {
        this.members = members;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The accessors keep the field's lowercase q, so callers must use the spellings getqId and
     * setqId.
     */
    public String getqId() {
        return qId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

}
