package com.prinotix.data.dto;

import lombok.Data;

@Data
public class BookOrderInfo {
    private boolean success;
    private String message;
    private String body;
    /** The book the order unlocks (RechargePreviewActivity shows it). */
    private BookIndexBook.ListBean bookInfo;
    private String busTradeNo;
    /**
     * The price is text here, while the book carries it as a Double.
     */
    private String price;
    private String projectName;
    private String subject;
}
