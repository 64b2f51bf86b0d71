/*
 * Describes a book's answer pages: the book details, plus one answer image for each int page
 * number.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class LampPageAnswerBean {
    /**
     * colStatus appears both here and inside bookInfo. They are separate fields, and nothing here
     * keeps the two in step.
     */
    private int colStatus;
    private BookInfoBean bookInfo;
    private List<PageAnswerBean> pageAnswer;

    @Data
    public static class BookInfoBean {
        private int bookId;
        private String bookCover;
        private String bookName;
        private int colStatus;
        private String editionName;
        private String gradeName;
        private String subjectName;
    }

    @Data
    public static class PageAnswerBean {
        private String pageAnswerImg;
        private int pageNum;
    }
}
