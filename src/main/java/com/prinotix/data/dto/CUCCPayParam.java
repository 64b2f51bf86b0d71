/*
 * Holds the CUCC payment parameters: trade number, price, product id and the text fields.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class CUCCPayParam {
    private boolean success;
    private String message;
    private String body;
    private String busTradeNo;
    private String price;
    private int productId;
    private String projectName;
    private String subject;
}
