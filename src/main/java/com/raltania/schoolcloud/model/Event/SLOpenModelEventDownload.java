/*
 * Describes one download as plain state: the source URL, the local file path, a seek offset and
 * total size, a rate limit, an int bSynchronization value, a linked SLEventDownloadSession and an
 * int progress value. No method computes anything; each getter returns what the matching setter
 * last stored, and the request and result fields come from ResultModel.
 */
package com.raltania.schoolcloud.model.Event;

import com.raltania.schoolcloud.model.ResultModel;

public class SLOpenModelEventDownload extends ResultModel{

    private String downloadUrl;
    private String filePath;
    /**
     * Held as a long alongside fileSize, so values above Integer.MAX_VALUE (2,147,483,647) fit
     * without overflow.
     */
    private long fileSeek;
    private long fileSize;
    private int bSynchronization;
    private int rateLimit;
    /**
     * Null until setDownloadSession is called.
     */
    private SLEventDownloadSession downloadSession;
    private int downloadProcess;

    public int getDownloadProcess() {
        return downloadProcess;
    }

    public SLEventDownloadSession getDownloadSession() {
        return downloadSession;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSeek() {
        return fileSeek;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getRateLimit() {
        return rateLimit;
    }

    public int getbSynchronization() {
        return bSynchronization;
    }

    public void setDownloadProcess(int downloadProcess) {
        this.downloadProcess = downloadProcess;
    }

    public void setDownloadSession(SLEventDownloadSession downloadSession) {
        this.downloadSession = downloadSession;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSeek(long fileSeek) {
        this.fileSeek = fileSeek;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setRateLimit(int rateLimit) {
        this.rateLimit = rateLimit;
    }

    public void setbSynchronization(int bSynchronization) {
        this.bSynchronization = bSynchronization;
    }
}
