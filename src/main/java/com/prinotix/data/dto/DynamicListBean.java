/*
 * Carries one page of a feed answer: a success flag, a message, a page count and a result that
 * wraps the item list. Lombok's @Data gives every level accessors, equals, hashCode and toString.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class DynamicListBean {
    private boolean success;
    private String message;
    private int maxPage;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<ListBean> list;

        @Data
        public static class ListBean {
            private String contentId;
            private String contentImage;
            private String icon;
            private String subtitle;
            private String time;
            private String title;
            private int type;
            private String url;
        }
    }
}
