/*
 * Describes one file entry: photo and thumbnail URLs, separate Android and iOS scrawl URLs, a uuid
 * and qId, a date string, duration, file type, lock and marked values. SLOtherFileList keeps a
 * list of these. Everything is stored as set, with no validation.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

public class SLPictureInfo extends ResultModel {

    /**
     * The Android and iOS scrawl URLs live in separate fields with no link between them; setting
     * one leaves the other untouched.
     */
    private String androidScrawlUrl;
    private String dateTime;
    /**
     * duration and fileType are plain ints defaulting to 0, and nothing here ties one to the
     * other.
     */
    private int duration;
    private int fileType;
    private String iosScrawlUrl;
    /**
     * Starts at -1 while the other ints start at 0, so a mark that was never set reads as -1
     * rather than 0.
     */
    private int isMarked = -1;
    private int lock;
    private String photoUrl;
    private String qId;
    private String thumbnailUrl;
    private long uuid;
    private String videoName;

    public String getAndroidScrawlUrl() {
        return androidScrawlUrl;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getFileType() {
        return fileType;
    }

    public String getIosScrawlUrl() {
        return iosScrawlUrl;
    }

    public int getIsMarked() {
        return isMarked;
    }

    public int getLock() {
        return lock;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getUuid() {
        return uuid;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getqId() {
        return qId;
    }

    public void setAndroidScrawlUrl(String androidScrawlUrl) {
        this.androidScrawlUrl = androidScrawlUrl;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setIosScrawlUrl(String iosScrawlUrl) {
        this.iosScrawlUrl = iosScrawlUrl;
    }

    public void setIsMarked(int isMarked) {
        this.isMarked = isMarked;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
