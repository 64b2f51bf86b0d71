/*
 * A flat Serializable set of one item's id, title, overview, links, image and praise and comment
 * flags, kept as ints rather than booleans.
 */
package com.prinotix.data.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class TopNewDetailHeaderFooter implements Serializable {
    private int topnewid;
    private String title;
    private String overview;
    private String url;
    private String shareUrl;
    private String imgUrl;
    private int isPraise;
    private int praiseCount;
    private int canComment;
}
