/*
 * Holds a photo history page: a page count, a list of look-ups and a list of logs, and both kinds
 * of entry carry a checked flag.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
public class PhotoHistoryResultBean {
    private boolean success;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private int maxPage;
        private List<ListBean> list;
        private List<LogsBean> logs;

        /** One photo look-up by its id (the history screen finds rows by it). */
        @Data
        @EqualsAndHashCode(of = "id")
        public static class ListBean {
            /**
             * Equality rests on this field alone. Two rows whose value is null compare equal, and
             * flipping checked leaves both equality and hash unchanged.
             */
            private Integer id;
            private String questImage;
            private String time;
            private String url;
            private boolean success;
            private boolean checked;
        }

        /**
         * LogsBean compares on all six fields, including checked, so its hash changes whenever
         * checked flips.
         */
        @Data
        public static class LogsBean {
            private String sid;
            private String date;
            private String imageUrl;
            private long timestamp;
            private boolean success;
            private boolean checked;
        }
    }
}
