/*
 * Holds order data: a trade number, a price as a string, a project name, a subject and a body,
 * with success and message.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class MemberOrderInfo {
    private boolean success;
    private String message;
    private String body;
    private String busTradeNo;
    private String price;
    private String projectName;
    private String subject;
}
