package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

/**
 * Holds a list of grade entries, each with only a name.
 */
@Data
public class SummerBookGrade {
    private List<ListBean> list;

    @Data
    public static class ListBean {
        private String name;
    }
}
