/*
 * Holds books inside data with a page count. Each row has a bookId, an image, edition, grade,
 * subject and volume names, and an int serialId.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class SubscribeBookBean {
    private boolean success;
    private DataBean data;

    @Data
    public static class DataBean {
        private int maxPage;
        private List<RowsBean> rows;

        @Data
        public static class RowsBean {
            private int bookId;
            private String bookImg;
            private String editionName;
            private String gradeName;
            private String subjectName;
            private String volumeName;
            private int serialId;
        }
    }
}
