/*
 * Holds the filters, sort order and paging of a homework-list query, along with the returned
 * SLSubjectsInfo entries. hasError and rank start at -1, which their comments define as
 * unrestricted. isMarked also starts at -1, outside its documented values 0 and 1. The other int
 * fields start at 0.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

/**
 * 作业详情基本信息
 *
 */
public class SLHomeWorkSubject extends ResultModel {
    private String childUserId;//用户id
    private int duration;//查询时间跨度；如果是当天为1；一周为7；一个月为30
    /**
     * Example: 1 returns only pages that contain errors, while 0 returns only pages without
     * errors.
     */
    private int hasError=-1;//是否有错题（0表示没有错题；-1表示不限，1表示有错题）【注意】当该值为1时，请求的页面中才会包含有错题内容
    ArrayList<SLSubjectsInfo> homeWorkSubjectList;//作业列表
    /**
     * The documented format uses a space between date and time, not a "T" separator.
     */
    private String isoDateTime;//作业上传时间/上传时间；格式：yyyy-MM-dd HH:mm:ss
    private int isMarked=-1;//是否标记（0表示未标记；1表示标记）
    /**
     * Named pageNumber here but pageNo in SLGetCorrectionList and SLErrorHomeworkDetail, so
     * mapping code must use each class's own name.
     */
    private int pageNumber;//查询页码
    /**
     * The 1 to 10 range is not enforced by setPerPageCount.
     */
    private int perPageCount;//每页条数，取值范围[1-10]
    private String qid;//	用户的唯一标识（查询错题使用）
    /**
     * Example: with uploads at 08:00 and 09:00, rank 1 lists 09:00 first and rank 2 lists 08:00
     * first.
     */
    private int rank=-1;//排名；-1表示不限，1表示按上传时间倒序，2表示按上传时间升序
    /**
     * Example: "2,5" selects two subjects and "-1" selects all. No helper here joins or splits the
     * string.
     */
    private String subjects;//作业科目，多个科目间用英文逗号分割，-1表示不限。
    private String userId;//当前查询用户Id

    public String getChildUserId() {
        return childUserId;
    }

    public int getDuration() {
        return duration;
    }

    public int getHasError() {
        return hasError;
    }

    public ArrayList<SLSubjectsInfo> getHomeWorkSubjectList() {
        return homeWorkSubjectList;
    }

    public int getIsMarked() {
        return isMarked;
    }

    public String getIsoDateTime() {
        return isoDateTime;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPerPageCount() {
        return perPageCount;
    }

    public String getQid() {
        return qid;
    }

    public int getRank() {
        return rank;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getUserId() {
        return userId;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHasError(int hasError) {
        this.hasError = hasError;
    }

    public void setHomeWorkSubjectList(ArrayList<SLSubjectsInfo> homeWorkSubjectList) {
        this.homeWorkSubjectList = homeWorkSubjectList;
    }

    public void setIsMarked(int isMarked) {
        this.isMarked = isMarked;
    }

    public void setIsoDateTime(String isoDateTime) {
        this.isoDateTime = isoDateTime;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
