/*
 * Data holder that pairs a thumbnail URL with a numeric uuid on top of ResultModel; its setters
 * store values with no checks.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

public class SLHomeWorkThumbnail extends ResultModel {

    private String thumbnailUrl;
    private long uuid;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getUuid() {
        return uuid;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
