/*
 * Wraps a success flag and a result holding the page count and book records (id, image, grade,
 * subject, edition); only RecordsBean is Serializable, so a single record can go into an Intent or
 * Bundle while the wrappers can't.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TmBookBean {
    private boolean success;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private int pages;
        private List<RecordsBean> records;

        @Data
        public static class RecordsBean implements Serializable {
            private int bookId;
            private String image;
            private String gradeName;
            private String subjectName;
            private String editionName;
        }
    }
}
