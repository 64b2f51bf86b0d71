/*
 * Holds one page of news rows. Each row has int flags and counts, template and category codes,
 * urls, and a list of preview image strings.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class PressTopNewListResultBean {
    private boolean success;
    /**
     * This field is spelled maxpage, unlike maxPage in the other beans, so its getter is
     * getMaxpage.
     */
    private int maxpage;
    private List<RowsBean> rows;

    @Data
    public static class RowsBean {
        private int id;
        private String title;
        private String overview;
        private String url;
        private String shareUrl;
        private int template;
        private int category;
        private int ishot;
        private int isPraise;
        private int praiseCount;
        private int commentCount;
        private int browseCount;
        private List<String> previewimage;
    }
}
