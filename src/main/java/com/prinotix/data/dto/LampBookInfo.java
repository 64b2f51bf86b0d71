/*
 * Groups book pages under labels. Each page has a long key, an int bookId, a cover, a name, an
 * image, a thumbnail and a page number string.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class LampBookInfo {
    private List<ListBean> list;

    @Data
    public static class ListBean {
        private String label;
        private List<PagesBean> pages;

        /**
         * Only PagesBean implements Serializable; its label group and the outer wrapper do not.
         */
        @Data
        public static class PagesBean implements Serializable {
            private long id;
            private int bookId;
            private String bookCover;
            private String bookName;
            private String createTime;
            private String image;
            private String pageNum;
            private String thumbnail;
            private boolean showMath;
        }
    }
}
