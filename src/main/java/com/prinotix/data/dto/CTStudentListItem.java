package com.prinotix.data.dto;

/**
 * Student rank row; the constructor uses -1 for unknown numbers and empty strings for unknown
 * text, so getters return no null until a setter passes one.
 */
public class CTStudentListItem {
    private String userHeadUrl;
    private String nickName;
    private Integer totalTitles;
    private Integer rank;
    private String openId;

    public CTStudentListItem() {
        rank = -1;
        userHeadUrl = "";
        nickName = "";
        totalTitles = -1;
        openId = "";
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getTotalTitles() {
        return totalTitles;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    /**
     * The user id accessors read and write the openId field.
     */
    public String getUserId() {
        return openId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setTotalTitles(Integer totalTitles) {
        this.totalTitles = totalTitles;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public void setUserId(String userId) {
        this.openId = userId;
    }
}
