/*
 * Holds a page of comments with maxpage, each comment carrying praise data and its child replies;
 * of these classes only ChildrenBean is Serializable.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TopNewCommentListBean {
    private boolean success;
    private int maxpage;
    private List<RowsBean> rows;

    @Data
    public static class RowsBean {
        private int id;
        private String userId;
        private String userName;
        private String head;
        private String content;
        private String dateTime;
        private String source;
        private int isPraise;
        private int praiseCount;
        /**
         * childrenCount is a separate field; nothing here ties it to the size of children.
         */
        private int childrenCount;
        private List<ChildrenBean> children;

        @Data
        public static class ChildrenBean implements Serializable {
            private int id;
            private String userId;
            private String userName;
            private String content;
            private String commentedUserId;
            private String commentedUserName;
        }
    }
}
