/*
 * Models an answer response: success, message and a result with int permissions and a list of
 * pages; Lombok @Data generates each class's accessors, equals, hashCode and toString.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class KdAnswerBean {

    private ResultBean result;
    private boolean success;
    private String message;

    @Data
    public static class ResultBean {
        private List<ListBean> list;
        private int permissions;

        @Data
        public static class ListBean {

            private String catalog;
            private int pageNum;
            private String pageImg;
            private String hdPageImg;

        }
    }
}
