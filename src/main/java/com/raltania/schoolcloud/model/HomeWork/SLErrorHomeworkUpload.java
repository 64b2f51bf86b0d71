/*
 * Returned after a wrong-answer picture is uploaded. It holds the child user, the subject, the
 * record uuid and the picture address.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

/**
 *
 * 标记错题上传接口返回
 *
 */
public class SLErrorHomeworkUpload extends ResultModel {
    private String  childUserId;//有错题的用户id
    private int     subject;//错题作业的科目
    /**
     * No format is enforced on this string. SLErrorHomeWorkInfo holds the same kind of value under
     * the name photoUrl.
     */
    private String  urlPath;//错题图片地址；
    private long    uuid;//作业id

    public String getChildUserId() {
        return childUserId;
    }

    public int getSubject() {
        return subject;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public long getUuid() {
        return uuid;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
