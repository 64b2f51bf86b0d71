/*
 * Upload counterpart of SLOpenModelEventDownload with the same shape: a local path and target URL,
 * a long size and seek offset, an int rate limit, the int bSynchronization value, an
 * SLEventUploadSession and an int progress value. Each accessor only reads or writes its own
 * field, so nothing keeps fileSeek within fileSize or progress within any range.
 */
package com.raltania.schoolcloud.model.Event;

import com.raltania.schoolcloud.model.ResultModel;

public class SLOpenModelEventUpload extends ResultModel {

    // upload file path
    private String localPath;

    // upload url
    private String uploadUrl;

    // upload file size
    private long fileSize;

    // upload seek
    private long fileSeek;

    /**
     * An int rather than a boolean, so any value can be stored; it defaults to 0.
     */
    private int bSynchronization;

    private int rateLimit;

    /**
     * Starts null; getUploadSession returns whatever reference setUploadSession stored.
     */
    private SLEventUploadSession uploadSession;

    private int uploadProcess;

    public long getFileSeek() {
        return fileSeek;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getRateLimit() {
        return rateLimit;
    }

    public int getUploadProcess() {
        return uploadProcess;
    }

    public SLEventUploadSession getUploadSession() {
        return uploadSession;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public int getbSynchronization() {
        return bSynchronization;
    }

    public void setFileSeek(long fileSeek) {
        this.fileSeek = fileSeek;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setRateLimit(int rateLimit) {
        this.rateLimit = rateLimit;
    }

    public void setUploadProcess(int uploadProcess) {
        this.uploadProcess = uploadProcess;
    }

    public void setUploadSession(SLEventUploadSession uploadSession) {
        this.uploadSession = uploadSession;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setbSynchronization(int bSynchronization) {
        this.bSynchronization = bSynchronization;
    }
}
