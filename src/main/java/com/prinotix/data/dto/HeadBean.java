/*
 * Holds a list of entries, and each entry carries just one head string.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class HeadBean {
    private List<ListBean> list;

    @Data
    public static class ListBean {
        private String head;
    }
}
