/*
 * Holds a message and a data object whose chapter list pairs each chapter name with a paper URL
 * string.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class IssueBean {
    private String message;
    private DataBean data;

    @Data
    public static class DataBean {
        private List<ChapterListBean> chapterList;

        @Data
        public static class ChapterListBean {
            private String chapterName;
            private String paperURL;
        }
    }
}
