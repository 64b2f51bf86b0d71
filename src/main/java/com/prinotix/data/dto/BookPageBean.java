/*
 * Models a nested response that carries the pages of one textbook: a success flag and message,
 * then a result holding the book's details, a note, page entries grouped by page label, and
 * per-page number entries grouped the same way. Lombok's @Data on each class generates the
 * getters, setters, equals, hashCode and toString, so the classes hold only fields.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

/**
 * 根据课本页面获取题目
 */
@Data
public class BookPageBean {

    private boolean success;
    private String message;
    private ResultBean result;

    @Data
    public static class ResultBean {

        private BookBean book;
        private NoteBean note;
        /**
         * pageInfo and pageLabelList are two separate groupings that are both keyed by a pageLabel
         * string; each group carries its own inner list.
         */
        private List<PageInfoBean> pageInfo;
        private List<PageLabelListBean> pageLabelList;

        @Data
        public static class BookBean {

            private int id;
            private int auth;
            private String name;
            private String image;
            private String dxh;
            private String isbn;
            private int grade;
            private String gradeName;
            private int subject;
            private String subjectName;
            private int section;
            private int edition;
            private String editionName;
            private int buyStatus;
            private int colStatus;
            private String description;
            private int isOld;
            /**
             * Each resource is a name paired with a url string.
             */
            private List<ResourcesBean> resources;

            @Data
            public static class ResourcesBean {

                private String name;
                private String url;
            }
        }

        @Data
        public static class NoteBean {

            private String icon;
            private String content;
        }

        @Data
        public static class PageInfoBean {

            private String pageLabel;
            private List<PageListBean> pageList;

            @Data
            public static class PageListBean {

                private String pageLabel;
                private String catalog;
                private int pageNum;
                private String pageImg;
                private String hdPageImg;
            }
        }

        @Data
        public static class PageLabelListBean {

            private String pageLabel;
            private List<ListBean> list;

            @Data
            public static class ListBean {

                /**
                 * This entry pairs a page number with permissions and examType values; the code
                 * here attaches no meaning to those values.
                 */
                private int pageNum;
                private int permissions;
                private int examType;
            }
        }
    }
}
