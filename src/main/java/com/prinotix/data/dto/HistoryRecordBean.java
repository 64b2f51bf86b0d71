package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class HistoryRecordBean {
    private boolean success;
    private List<RowsBean> rows;

    @Data
    public static class RowsBean {
        private String checkTime;
        private String dxh;
        private String previewImgPath;
        private boolean checked;
    }
}
