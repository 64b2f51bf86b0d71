/*
 * One feedback post. praise_count is an Integer, so it can be null, and Lombok names its accessor
 * getPraise_count.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class MyFeedBackListItem {
    private String id;
    private String content;
    private String createTime;
    private String head;
    private String img;
    private int isPraise;
    private String nickname;
    private Integer praise_count;
}
