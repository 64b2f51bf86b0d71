/*
 * Holds the filters and paging of a correction-mark query, together with the returned page of
 * SLWrongQuestionsWords entries. Filter fields are set before use and read back unchanged. Of the
 * int fields, only hasRemark starts at a non-zero default.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

/**
 * 获取作业本标记纠错信息(新的)
 *
 */
public class SLGetCorrectionList extends ResultModel {
    /**
     * These codes differ from SLCorrectingContent.checkType, where 0 means praise and 1 means
     * correction.
     */
    private int checkType;//0 全部 1 仅纠错 2 仅考点
    private String childUserId;
    private String dateTime;//作业本日期
    private int duration;//查询时间跨度；如果是当天为1；一周为7；一个月为30
    /**
     * The default of -1 lies outside the documented values 0 and 1, so it marks a choice that has
     * not been made yet.
     */
    private int hasRemark=-1;//是否包含纠错（0：不包含纠错；1：包含纠错）【注意】当该值为0时，请求的页面中就不包含错别字（即含纠错的）
    private int pageNo;//查询页码
    /**
     * The 1 to 10 range is not checked by the setter.
     */
    private int perPageCount;//每页条数，取值范围[1-10]
    /**
     * Example: "1,3" selects two subjects and "-1" selects all. Callers build this string
     * themselves, because nothing here joins or splits it.
     */
    private String subjects;//作业科目，多个科目间用英文逗号分割，-1表示不限。
    private String userId;//当前查询用户Id
    /**
     * Package-private and null until the results are set.
     */
    ArrayList<SLWrongQuestionsWords> wrongQuestionsWordsList;


    public int getCheckType() {
        return checkType;
    }

    public String getChildUserId() {
        return childUserId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getHasRemark() {
        return hasRemark;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPerPageCount() {
        return perPageCount;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getUserId() {
        return userId;
    }

    public ArrayList<SLWrongQuestionsWords> getWrongQuestionsWordsList() {
        return wrongQuestionsWordsList;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHasRemark(int hasRemark) {
        this.hasRemark = hasRemark;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWrongQuestionsWordsList(ArrayList<SLWrongQuestionsWords> wrongQuestionsWordsList) {
        this.wrongQuestionsWordsList = wrongQuestionsWordsList;
    }
}
