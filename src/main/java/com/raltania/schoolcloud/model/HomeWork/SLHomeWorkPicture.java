/*
 * Links a homework book id to its list of page pictures, each an SLPictureInfo.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

/**
 * 作业作业图片信息实体
 *
 */
public class SLHomeWorkPicture extends ResultModel {
    private long fileId;//作业本id
    /**
     * Package-private and null until set, so readers must handle a missing list.
     */
    ArrayList<SLPictureInfo> homeWorkPictureList;//作业图片列表

    public long getFileId() {
        return fileId;
    }

    public ArrayList<SLPictureInfo> getHomeWorkPictureList() {
        return homeWorkPictureList;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setHomeWorkPictureList(ArrayList<SLPictureInfo> homeWorkPictureList) {
        this.homeWorkPictureList = homeWorkPictureList;
    }
}
