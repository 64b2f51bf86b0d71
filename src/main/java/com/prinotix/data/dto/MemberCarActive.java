/*
 * Holds only a success flag and a message.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class MemberCarActive {
    private boolean success;
    private String message;
}
