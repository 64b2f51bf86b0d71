/*
 * Lists payment options, each with a name, a description, a price string and an int recommend
 * value.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class MemberPayData {
    private List<ListBean> list;

    @Data
    public static class ListBean {
        private int id;
        private String name;
        private String describe;
        private String price;
        private int recommend;
    }
}
