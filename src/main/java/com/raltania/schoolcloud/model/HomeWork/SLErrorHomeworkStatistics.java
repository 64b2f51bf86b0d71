/*
 * Returns wrong-answer statistics for a child user: the total error count and the
 * SLErrorHomeWorkInfo records behind it, tagged with the querying qid.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

/**
 * 获取错题统计返回实体
 *
 */
public class SLErrorHomeworkStatistics extends ResultModel {
    private String childUserId;//有错题的用户id
    ArrayList<SLErrorHomeWorkInfo> errorHomeWorkInfoList;//错题作业的错题信息列表
    private String qid;//用户的查询用户id
    /**
     * Set independently of the list and not recomputed from each entry's errorNumber, so the two
     * can disagree if only one of them is updated.
     */
    private int totalError;//总错题量

    public String getChildUserId() {
        return childUserId;
    }

    public ArrayList<SLErrorHomeWorkInfo> getErrorHomeWorkInfoList() {
        return errorHomeWorkInfoList;
    }

    public String getQid() {
        return qid;
    }

    public int getTotalError() {
        return totalError;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setErrorHomeWorkInfoList(ArrayList<SLErrorHomeWorkInfo> errorHomeWorkInfoList) {
        this.errorHomeWorkInfoList = errorHomeWorkInfoList;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setTotalError(int totalError) {
        this.totalError = totalError;
    }
}
