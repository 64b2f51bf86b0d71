/*
 * Carries a service type, a URL path, a thumbnail URL and a long uuid for one file, with the
 * request and result fields inherited from ResultModel.
 */
package com.raltania.schoolcloud.model.Event;

import com.raltania.schoolcloud.model.ResultModel;

public class SLFileUrlInfo extends ResultModel {

    private String serviceType;
    private String urlPath;
    private String thumbnailUrl;
    /**
     * A primitive long, so an unset uuid reads as 0 rather than null and cannot be told apart from
     * a real 0.
     */
    private long uuid;

    public String getServiceType() {
        return serviceType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public long getUuid() {
        return uuid;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
