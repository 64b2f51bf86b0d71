/*
 * Holds only a success flag and a message.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class MemberSpecail {
    private boolean success;
    private String message;
}
