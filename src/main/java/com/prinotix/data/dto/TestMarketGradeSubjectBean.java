/*
 * Groups rows, each a code and name with a list of child items that again hold a code and name;
 * the row and item classes are Serializable, the outer wrapper is not.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TestMarketGradeSubjectBean {
    private List<RowsBean> rows;

    @Data
    public static class RowsBean implements Serializable {
        private int code;
        private String name;
        private List<ItemBean> item;

        @Data
        public static class ItemBean implements Serializable {
            private int code;
            private String name;
        }
    }
}
