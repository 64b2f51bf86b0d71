/*
 * Holds a success flag and press_label; Lombok names its accessor getPress_label.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class PressLabelInfoBean {
    private boolean success;
    private String press_label;
}
