/*
 * Groups several files for one user: a list of SLFileInfo entries and a list of SLFileUrlInfo
 * entries, plus a user id and an int system type, while also inheriting a single file name and
 * service type from SLFileInfo.
 */
package com.raltania.schoolcloud.model.Event;

import java.util.ArrayList;

public class SLFileUploadUrl  extends SLFileInfo{

    private String userId;
    private int systemType;
    private ArrayList<SLFileInfo> fileNameList;
    private ArrayList<SLFileUrlInfo> fileUrlList;

    public ArrayList<SLFileInfo> getFileNameList() {
        return fileNameList;
    }

    public ArrayList<SLFileUrlInfo> getFileUrlList() {
        return fileUrlList;
    }

    public int getSystemType() {
        return systemType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setFileNameList(ArrayList<SLFileInfo> fileNameList) {
        this.fileNameList = fileNameList;
    }

    public void setFileUrlList(ArrayList<SLFileUrlInfo> fileUrlList) {
        this.fileUrlList = fileUrlList;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
