/*
 * Holds a book's chapter tree. The result carries a type and chapters, and each chapter lists its
 * named parts.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BookChaptersBean {
    private boolean success;
    private String message;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private int type;
        private List<ChapterListBean> chapterList;

        @Data
        public static class ChapterListBean {
            private String chapterName;
            private List<PartListBean> partList;

            /**
             * Only the parts are Serializable; writing a whole answer or chapter with Java
             * serialization would fail.
             */
            @Data
            public static class PartListBean implements Serializable {
                private int partId;
                private String partName;
            }
        }
    }
}
