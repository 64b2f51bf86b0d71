package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

/**
 * Holds one page of rows. Each row has a dxh, photograph fields, a preview image path, a time and
 * an int type.
 */
@Data
public class SubjectCorrectBean {
    private boolean success;
    private int maxPage;
    private List<RowsBean> rows;

    @Data
    public static class RowsBean {
        private String dxh;
        private int photographId;
        private int photographType;
        private String previewImgPath;
        private String time;
        private int type;
    }
}
