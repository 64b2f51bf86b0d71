/*
 * Describes one item with child user id and nickname, device name, subject, date string, thumbnail
 * URL, two identifiers and several int status values, on top of ResultModel. The identifiers, a
 * long fileId and a long uuid, are set independently of each other. Values are stored as given,
 * with no checks.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

public class SLSubjectsInfo extends ResultModel {


    private String childNickName;
    private String childUserId;
    private String dateTime;
    private String deviceName;
    /**
     * errorCharacter and errorExercise start at -1 rather than 0, so a count that was never set
     * can be told from an explicit 0, as long as -1 is not set.
     */
    private int errorCharacter = -1;
    private int errorExercise = -1;
    /**
     * fileId and uuid are separate longs with no link enforced here; both default to 0.
     */
    private long fileId;
    private int fileType;
    /**
     * Unlike isMarked, this state defaults to 0, so an unset value looks the same as an explicit
     * 0.
     */
    private int homeworkCorrectState;
    /**
     * Defaults to -1, like the two error fields above.
     */
    private int isMarked = -1;
    /**
     * A plain int with no bound check; zero or negative page counts pass through unchanged.
     */
    private int noOfPage;
    private String subject;
    private String thumbnailUrl;
    private long uuid;

    public String getChildNickName() {
        return childNickName;
    }

    public String getChildUserId() {
        return childUserId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getErrorCharacter() {
        return errorCharacter;
    }

    public int getErrorExercise() {
        return errorExercise;
    }

    public long getFileId() {
        return fileId;
    }

    public int getFileType() {
        return fileType;
    }

    public int getHomeworkCorrectState() {
        return homeworkCorrectState;
    }

    public int getIsMarked() {
        return isMarked;
    }

    public int getNoOfPage() {
        return noOfPage;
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

    public void setChildNickName(String childNickName) {
        this.childNickName = childNickName;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setErrorCharacter(int errorCharacter) {
        this.errorCharacter = errorCharacter;
    }

    public void setErrorExercise(int errorExercise) {
        this.errorExercise = errorExercise;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setHomeworkCorrectState(int homeworkCorrectState) {
        this.homeworkCorrectState = homeworkCorrectState;
    }

    public void setIsMarked(int isMarked) {
        this.isMarked = isMarked;
    }

    public void setNoOfPage(int noOfPage) {
        this.noOfPage = noOfPage;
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
