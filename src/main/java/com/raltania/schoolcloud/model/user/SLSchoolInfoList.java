/*
 * Holds a school search request and its result page: an area number and a keyword used as filters,
 * paging numbers, a user id, and the list of SLSchoolInfo objects. Each field is set and read on
 * its own. Nothing here applies the filters or keeps the page numbers consistent with the list.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

public class SLSchoolInfoList extends ResultModel {

    /**
     * 用户区域代码，用于过滤学校
     */
    private int areaNo;
    /**
     * 按照学校名称查询
     */
    private String keyWord;
    /**
     * 分页参数
     */
    private int pageCount;
    /**
     * 分页参数
     */
    private int pageNo;
    /**
     * 用户id
     */
    private String userId;
    ArrayList<SLSchoolInfo> schoolInfoList;

    public int getAreaNo() {
        return areaNo;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes alter this object's
     * contents; the list is null until set.
     */
    public ArrayList<SLSchoolInfo> getSchoolInfoList() {
        return schoolInfoList;
    }

    public String getUserId() {
        return userId;
    }

    public void setAreaNo(int areaNo) {
        this.areaNo = areaNo;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSchoolInfoList(ArrayList<SLSchoolInfo> schoolInfoList) {
        this.schoolInfoList = schoolInfoList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
