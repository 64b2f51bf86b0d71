/*
 * Holds the state of one download task as a serializable bean: file name, URL, destination, byte
 * counts, progress, status text and error messages. Its identity is taskStringId, which
 * setTaskFileName and setTaskUrl rebuild through checkToSetTaskStrngId once both values are
 * non-empty, and which equals and hashCode both read. setStatus stops taking new text once the
 * status equals one fixed string, so that state is final for the bean.
 */
package com.prinotix.data.dto;

import android.text.TextUtils;

import com.prinotix.turn.download.ext.DownloadType;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;

public class DownloadTaskBean implements Serializable {
    private String taskFileName = "";
    private String taskUrl = "";
    private int progress=0;
    private String destination="";
    private String taskStringId = "";
    /**
     * Stored as given by setParams and returned by getParams as the same map, so changes through
     * either reference are shared; null until set.
     */
    private HashMap<String, String> params;

    private boolean isActivated = false;
    private boolean isFinished = false;
    /**
     * Both byte counts start at -1, so 0 is a real value and -1 means no value has been set yet.
     */
    private long downloadedBytes = -1;
    private long totalBytes = -1;
    /**
     * Starts at -1 until setDownloadId is called.
     */
    private int downloadId = -1;
    /**
     * Initial status text; setStatus replaces it unless the current status equals the fixed string
     * it checks for.
     */
    private String status = "下载地址解析中...";

    private String fileMD5 = "";

    private String errorMessage = "";
    private long taskTime = 0;
    private int fileType=0;

    private String serverErrorMessage = "";
    /**
     * Stored as an int ordinal of DownloadType, defaulting to the ordinal of ALL; setDownloadType
     * accepts any int without checking it.
     */
    private int mDownloadType = DownloadType.ALL.ordinal();
    /**
     * Unlike the other strings this one starts as null; getDownloadTime turns null into an empty
     * string.
     */
    private String downloadTime;

    /**
     * Builds the id as the file name without its last extension followed by the URL, for example
     * name report.pdf and URL srv/a give reportsrv/a. If either value is null or empty the id is
     * left as it was, so clearing one of them later keeps the old id.
     */
    private void checkToSetTaskStrngId(String taskFileName, String taskUrl) {
        if (!TextUtils.isEmpty(taskFileName) && !TextUtils.isEmpty(taskUrl)) {
            String taskName = FilenameUtils.removeExtension(taskFileName);
            setTaskStringId(taskName + taskUrl);
        }
    }


    /**
     * Returns false for null or other types. Two beans with no name or URL both have id "", so they
     * compare equal. hashCode is derived from the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadTaskBean)) {
            return false;
        }
        DownloadTaskBean dtb = (DownloadTaskBean) obj;
        return getTaskStringId().equals(dtb.getTaskStringId());
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id. The id changes whenever the name or URL is set, so change them
        // only while the bean is not held in a hash-based set or used as a map key.
        return getTaskStringId() == null ? 0 : getTaskStringId().hashCode();
    }

    public String getDestination() {
        return destination;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public String getDownloadTime() {
        if(downloadTime==null)return "";
        return downloadTime;
    }

    public int getDownloadType() {
        return mDownloadType;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public int getFileType() {
        return fileType;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public int getProgress() {
        return progress;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskFileName() {
        return taskFileName;
    }

    public String getTaskStringId() {
        return taskStringId;
    }

    public long getTaskTime() {
        return taskTime;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setDownloadType(int downloadType) {
        mDownloadType = downloadType;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setServerErrorMessage(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    public void setStatus(String status) {
        // Compares by content. Once the current status equals this text, every later status
        // change is ignored.
        if (!"下载删除".equals(this.status)) {//未删除时才能赋值
            this.status = status;
        }
    }

    public void setTaskFileName(String taskFileName) {
        this.taskFileName = taskFileName;
        // Recomputes the id against the current URL, so calling this before or after setTaskUrl
        // yields the same id.
        checkToSetTaskStrngId(taskFileName, taskUrl);
    }

    /**
     * Overrides the derived id directly; the next setTaskFileName or setTaskUrl made while both
     * values are non-empty replaces it again.
     */
    public void setTaskStringId(String taskStringId) {
        this.taskStringId = taskStringId;
    }

    public void setTaskTime(long taskTime) {
        this.taskTime = taskTime;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
        checkToSetTaskStrngId(taskFileName, taskUrl);
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
