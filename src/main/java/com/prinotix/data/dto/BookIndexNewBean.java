/*
 * Lombok @Data generates accessors for book info, two int statuses, name-url resources, a success
 * flag and a message.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class BookIndexNewBean {

    private BookIndexBook.ListBean bookInfo;
    private int answerStatus;
    private int pageNumStatus;
    private List<ResourcesBean> resources;
    private boolean success;
    private String message;

    @Data
    public static class ResourcesBean {

        private String name;
        private String url;

    }
}
