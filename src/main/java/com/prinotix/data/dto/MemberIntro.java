/*
 * Holds only a success flag and a message.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class MemberIntro {
    private boolean success;
    private String message;
}
