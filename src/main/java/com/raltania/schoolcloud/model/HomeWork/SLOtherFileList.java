/*
 * Carries a page number and per-page count, user and child ids, a duration, file type and error
 * values, plus a list of SLPictureInfo entries. Setters store values as given, and the list is
 * kept by reference rather than copied.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

public class SLOtherFileList extends ResultModel {

    private String childUserId;
    private int duration;
    /**
     * fileType and hasError start at -1 instead of 0, so an object whose setters are never called
     * can be told apart from one set to 0, as long as -1 is never set explicitly.
     */
    private int fileType = -1;
    private int hasError = -1;

    /**
     * Package-private and null until setOtherFileList runs; the getter returns this same list.
     */
    ArrayList<SLPictureInfo> otherFileList;

    private int pageNo;
    private int perPageCount;
    private String userId;

    public String getChildUserId() {
        return childUserId;
    }

    public int getDuration() {
        return duration;
    }

    public int getFileType() {
        return fileType;
    }

    public int getHasError() {
        return hasError;
    }

    public ArrayList<SLPictureInfo> getOtherFileList() {
        return otherFileList;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPerPageCount() {
        return perPageCount;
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

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setHasError(int hasError) {
        this.hasError = hasError;
    }

    public void setOtherFileList(ArrayList<SLPictureInfo> otherFileList) {
        this.otherFileList = otherFileList;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
