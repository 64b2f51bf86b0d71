/*
 * Holds one parent comment and a page of its replies with maxpage; the outer bean and both nested
 * beans are Serializable.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TopNewCommentDetailBean implements Serializable {
    private boolean success;
    private int maxpage;
    private PcommentBean pcomment;
    private List<RowsBean> rows;

    @Data
    public static class PcommentBean implements Serializable {
        private int id;
        private int topNewId;
        private String userId;
        private String userName;
        private String head;
        private String content;
        private String dateTime;
        /**
         * isPraise is an int rather than a boolean, and nothing here keeps childrenCount in step
         * with the size of rows.
         */
        private int isPraise;
        private int praiseCount;
        private int childrenCount;
    }

    @Data
    public static class RowsBean implements Serializable {
        private int id;
        private String userId;
        private String userName;
        private String head;
        private String content;
        private String dateTime;
        /**
         * Each reply also names the source and the user it answers.
         */
        private String commentedSource;
        private String commentedUserId;
        private String commentedUserName;
    }
}
