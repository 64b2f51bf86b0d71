/*
 * Holds one page of rows, with a success flag and page count. Each row has string start and end
 * times, an int subject code, a title and a url.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class HscoreManualBean {
    private boolean success;
    private int maxPage;
    private List<RowsBean> rows;

    @Data
    public static class RowsBean {
        private String id;
        private String startTime;
        private String endTime;
        private int subjectId;
        private String title;
        private String url;
    }
}
