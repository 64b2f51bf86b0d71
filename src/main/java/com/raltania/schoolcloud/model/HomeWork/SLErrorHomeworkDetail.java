/*
 * Carries both the inputs and the results of a wrong-answer detail query. The inputs are the child
 * user, time span, subject filter, page number and page size. The results are the total error
 * count and one page of SLErrorHomeWorkInfo records.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

/**
 * 获取错题详情
 *
 */
public class SLErrorHomeworkDetail extends ResultModel {
    private String childUserId;//有错题的用户id
    /**
     * Only 1, 7 and 30 are described, but the setter stores any int.
     */
    private int duration;//查询时间跨度；如果是当天为1；一周为7；一个月为30
    ArrayList<SLErrorHomeWorkInfo> errorHomeWorkInfoList;
    /**
     * Counts the whole span, not only the current page. Example: with 23 errors and perPageCount
     * 10, errorNo is 23 and (23 + 10 - 1) / 10 = 3 pages are needed to see them all.
     */
    private int errorNo;//总错误量：取当天查询就是当天的错题量；取一周就是一周的错题量；
    private int pageNo;//查询页码
    /**
     * The 1 to 10 range is not enforced by setPerPageCount.
     */
    private int perPageCount;//每页条数，取值范围[1-10]
    private String qid;//用户的查询用户Id
    /**
     * A single int, unlike the comma-separated subjects strings in SLGetCorrectionList and
     * SLHomeWorkSubject.
     */
    private int subject;//错题作业的科目，-1表示不限

    public String getChildUserId() {
        return childUserId;
    }

    public int getDuration() {
        return duration;
    }

    public ArrayList<SLErrorHomeWorkInfo> getErrorHomeWorkInfoList() {
        return errorHomeWorkInfoList;
    }

    public int getErrorNo() {
        return errorNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPerPageCount() {
        return perPageCount;
    }

    public String getQid() {
        return qid;
    }

    public int getSubject() {
        return subject;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setErrorHomeWorkInfoList(ArrayList<SLErrorHomeWorkInfo> errorHomeWorkInfoList) {
        this.errorHomeWorkInfoList = errorHomeWorkInfoList;
    }

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
}
