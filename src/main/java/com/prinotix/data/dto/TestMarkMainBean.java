/*
 * Holds one page of file rows plus banners with src and url. Each row has a dxh, a title, a grade,
 * a subject, a preview, a file source and an int file size.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TestMarkMainBean {
    private boolean success;
    private int maxPage;
    private List<BannerBean> banner;
    private List<RowsBean> rows;

    @Data
    public static class BannerBean {
        private String src;
        private String url;
    }

    /**
     * Only RowsBean implements Serializable; the banners and the wrapper do not.
     */
    @Data
    public static class RowsBean implements Serializable {
        private String dxh;
        private String title;
        private String grade;
        private String subject;
        private String previewImg;
        private String fileSrc;
        private int fileSize;
    }
}
