/*
 * Holds a success flag with a publisher name, a logo and an about text.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class PublishInfoBean {
    private boolean success;
    private String name;
    private String logo;
    private String about;
}
