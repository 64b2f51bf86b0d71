/*
 * Holds four strings: an item title and content, a page url and a preview image url.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class PromotionData {
    private String itemTitle;
    private String itemContent;
    private String pageUrl;
    private String preImgUrl;
}
