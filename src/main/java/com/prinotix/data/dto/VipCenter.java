/*
 * Pairs an int image id with a title; its only constructor takes both.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class VipCenter {
    private int imageId;
    private String title;

    public VipCenter(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }
}
