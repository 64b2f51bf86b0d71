/*
 * Adds a date, photo URL, subject, thumbnail URL and uuid to what SLCorrectingContent carries; all
 * five fields are stored as given.
 */
package com.raltania.schoolcloud.model.HomeWork;

public class SLWrongQuestionsWords extends SLCorrectingContent {
    /**
     * A raw date string; no parsing or format check happens here.
     */
    private String dateTime;
    /**
     * photoUrl and thumbnailUrl are separate fields; setting one leaves the other unchanged.
     */
    private String photoUrl;
    private String subject;
    private String thumbnailUrl;
    /**
     * Defaults to 0 until setUuid is called.
     */
    private long uuid;

    public String getDateTime() {
        return dateTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSubject() {
        return subject;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getUuid() {
        return uuid;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
