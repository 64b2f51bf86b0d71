/*
 * Holds one page of MyFeedBackListItem rows, with a success flag and page count.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class MyFeedBackListResult {
    private boolean success;
    private int maxPage;
    private List<MyFeedBackListItem> rows;
}
