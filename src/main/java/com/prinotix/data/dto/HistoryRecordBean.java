package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
public class HistoryRecordBean {
    private boolean success;
    private List<RowsBean> rows;

    /** One look-up by its dxh number (the history screen finds rows by it). */
    @Data
    @EqualsAndHashCode(of = "dxh")
    public static class RowsBean {
        private String checkTime;
        private String dxh;
        private String previewImgPath;
        /**
         * checked is outside equals and hashCode, so ticking a row keeps it findable in a set or
         * list.
         */
        private boolean checked;
    }
}
