/*
 * Holds one page of rows, with a success flag and page count. Each row has a finish date, an
 * image, an int status, a title and a url.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class ManualAnswerBean {
    private boolean success;
    private int maxPage;
    private List<RowsBean> rows;

    @Data
    public static class RowsBean {
        private String finishDate;
        private String image;
        private int status;
        private String title;
        private String url;
    }
}
