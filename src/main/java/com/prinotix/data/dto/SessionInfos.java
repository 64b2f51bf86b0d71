/*
 * Holds the two strings sn and version, with Lombok accessors.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class SessionInfos {
    private String sn;
    private String version;
}
