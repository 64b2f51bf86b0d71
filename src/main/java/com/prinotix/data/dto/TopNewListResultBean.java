/*
 * Holds a success flag, maxpage, a maxSendtime string and rows; each row carries its title, links,
 * press name and logo, int flags and counts, and a list of preview image strings.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class TopNewListResultBean {
    private boolean success;
    private int maxpage;
    private String maxSendtime;
    private List<RowsBean> rows;

    @Data
    public static class RowsBean {
        private int id;
        private String title;
        private String overview;
        private String url;
        private String shareUrl;
        private String pressName;
        private String pressLogo;
        private int template;
        private int category;
        private int ishot;
        private int isPraise;
        private int praiseCount;
        private int browseCount;
        private int canComment;
        private List<String> previewimage;
    }
}
