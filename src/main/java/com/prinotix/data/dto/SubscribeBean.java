/*
 * Lists book series entries, each with book, edition, grade, subject and volume names, an isNew
 * int, a publish date, and a serial image, name, number and year.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SubscribeBean {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<AsListBean> asList;

        /**
         * Only AsListBean implements Serializable, so an entry can be serialized alone but the
         * data wrapper cannot.
         */
        @Data
        public static class AsListBean implements Serializable {
            private int bookId;
            private String editionName;
            private String gradeName;
            private String subjectName;
            private String volumeName;
            private int isNew;
            private String publishDate;
            private String serialImage;
            private String serialName;
            private int serialNumber;
            private int serialYear;
        }
    }
}
