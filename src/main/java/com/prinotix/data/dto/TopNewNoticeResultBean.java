/*
 * Holds a count and a list of notices, each naming the message, the parent comment id, its author,
 * the content and the content it replies to; all Serializable.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TopNewNoticeResultBean implements Serializable {
    private boolean success;
    private int count;
    private List<RowsBean> rows;

    @Data
    public static class RowsBean implements Serializable {
        private int messageId;
        private int pcommentId;
        private String title;
        private String userName;
        private String head;
        private String content;
        private String commentedContent;
    }
}
