/*
 * Lists entries, each with an int type, an image, content text, ok and cancel titles, and a url,
 * under a success flag.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class PopipBean {
    private boolean success;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<ListBean> list;

        @Data
        public static class ListBean {
            private int type;
            private String image;
            private String content;
            private String okTitle;
            private String cancelTitle;
            private String url;
        }
    }
}
