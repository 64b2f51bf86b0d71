/*
 * Wraps a list of book pages. Only the row class implements Serializable, so a single row can be
 * Java-serialized but the wrapper cannot.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HomeworkGroup {
    private List<ListBean> list;

    @Data
    public static class ListBean implements Serializable {
        private int id;
        private int bookId;
        private String bookCover;
        private String bookName;
        private String createTime;
        private String image;
        private String pageNum;
        private boolean showMath;
    }
}
