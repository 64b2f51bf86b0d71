/*
 * Holds promotion data (a main url, an image, urlInfo and an int isTop) plus a meta part with a
 * success flag and message.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class Promotion {
    private DataBean data;
    private MetaBean meta;

    @Data
    public static class DataBean {
        private String mainUrl;
        private String activityImg;
        private String urlInfo;
        private int isTop;
    }

    @Data
    public static class MetaBean {
        private boolean success;
        private String message;
    }
}
