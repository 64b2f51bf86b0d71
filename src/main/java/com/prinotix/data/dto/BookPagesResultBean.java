/*
 * Holds a book's page layout: the free page count, permissions, a catalog of strings and labelled
 * groups of page numbers.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class BookPagesResultBean {
    private int freePageNum;
    private int permissions;
    private List<String> catalog;
    private List<ListBean> list;

    @Data
    public static class ListBean {
        private String pageLabel;
        private List<Integer> pageNums;
    }
}
