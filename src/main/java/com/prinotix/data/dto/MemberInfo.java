/*
 * Holds member state as a success flag, a message, int isvip, level and isAllowRenewal values, and
 * a description.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class MemberInfo {
    private boolean success;
    private String message;
    private int isvip;
    private int level;
    private int isAllowRenewal;
    private String vipDesc;
}
