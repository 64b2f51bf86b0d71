/*
 * Response with a success flag, a message and a result holding an image, a page answer image and a
 * field named lable, with Lombok @Data supplying the accessors.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class PageAnswerBean {

    private boolean success;
    private String message;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String image;
        private String pageAnswerImg;
        private String lable;
    }
}
