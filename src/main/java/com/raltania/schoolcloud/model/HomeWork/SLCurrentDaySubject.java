/*
 * Holds one homework book generated from uploaded answers: its id, date string, page count and
 * thumbnail list. SLCurrentDaySubjectList carries a list of these.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

/**
 * 根据上传作业答案生成的作业本信息
 *
 */
public class SLCurrentDaySubject extends ResultModel {
    /**
     * Kept as text, so comparing dates means parsing it first. Plain string order matches time
     * order only while every value keeps this exact zero-padded layout.
     */
    private String dateTime;//作业本日期；格式：yyyy-MM-dd HH:mm:ss；
    private long fileId;//作业本唯一标识；
    ArrayList<SLHomeWorkThumbnail> homeWorkThumbnailList;//作业本缩略图列表
    /**
     * Set separately from homeWorkThumbnailList, and nothing here ties this count to that list's
     * size.
     */
    private int noOfPage;//作业本总共页数；

    public String getDateTime() {
        return dateTime;
    }

    public long getFileId() {
        return fileId;
    }

    public ArrayList<SLHomeWorkThumbnail> getHomeWorkThumbnailList() {
        return homeWorkThumbnailList;
    }

    public int getNoOfPage() {
        return noOfPage;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setHomeWorkThumbnailList(ArrayList<SLHomeWorkThumbnail> homeWorkThumbnailList) {
        this.homeWorkThumbnailList = homeWorkThumbnailList;
    }

    public void setNoOfPage(int noOfPage) {
        this.noOfPage = noOfPage;
    }
}
