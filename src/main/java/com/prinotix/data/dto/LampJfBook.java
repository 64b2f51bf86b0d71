/*
 * Holds one page of books, each with an id, name, cover and count, and a hasNextPage flag.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class LampJfBook {
    private boolean hasNextPage;
    private List<ListBean> list;

    @Data
    public static class ListBean {
        private int bookId;
        private String bookName;
        private String bookCover;
        private int count;
    }
}
