/*
 * Holds a list of books: each has an id, name, image, grade and subject names, and an int vipFree.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class BookListResultBean {
    private List<ListBean> list;

    @Data
    public static class ListBean {
        private int id;
        private String name;
        private String image;
        private String gradeName;
        private String subjectName;
        private int vipFree;
    }
}
