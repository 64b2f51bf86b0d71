/*
 * Holds one book or a page of books. It carries status fields, a single book, a list and maxPage.
 * ListBean is a book record that compares by id alone and is Serializable. Lombok generates the
 * accessors.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BookIndexBook {
    private boolean success;
    private String describe;
    private int dxhMode;
    private int errorcode;
    private int maxPage;
    private ListBean book;
    private List<ListBean> list;

    @Data
    public static class ListBean implements Serializable {
        private int id;
        private String name;
        private String image;
        private String description;
        private String dxh;
        private String year;
        private int grade;
        private String gradeName;
        private int subject;
        private String subjectName;
        private String editionName;
        /**
         * A boxed Double, so it stays null when the answer has no price.
         */
        private Double price;
        private int buyStatus;
        private int colStatus;
        private int lockStatus;
        private int kdPosition;
        private int knowCount;
        private int questionNum;
        private int permissions;
        private int serialId;
        private String tagOne;
        private boolean textBook;
        private List<ResourcesBean> resources;

        /**
         * A missing id stays 0, so an entry without one counts as invalid, and so does a negative
         * id.
         */
        public boolean valid() {
            return id > 0;
        }

        // A book is the same book by its id, whatever else changed (BookIndexCache keeps each once).
        @Override
        public boolean equals(Object o) {
            return o instanceof ListBean && ((ListBean) o).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Data
        public static class ResourcesBean implements Serializable {
            private String url;
        }
    }
}
