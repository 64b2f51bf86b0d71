/*
 * Holds the lamp light state, an online value and qId. Lombok names the last two accessors getQId
 * and setQId.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class LampStatus {
    private int lightState;
    private int online;
    private String qId;
}
