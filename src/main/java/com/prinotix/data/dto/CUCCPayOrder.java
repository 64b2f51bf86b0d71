/*
 * Holds a CUCC order answer: a success flag and a message.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class CUCCPayOrder {
    private boolean success;
    private String message;
}
