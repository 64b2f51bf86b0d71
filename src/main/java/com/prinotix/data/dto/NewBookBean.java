/*
 * Response describing one book: Lombok @Data generates getters, setters, equals, hashCode and
 * toString for the envelope and for every nested type. The result pairs the book's details and its
 * named resource links with page groups, and each group lists pages that carry a label, a page
 * number and an image.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class NewBookBean {

    private boolean success;
    private String message;
    private ResultBean result;

    @Data
    public static class ResultBean {

        private BookBean book;
        /**
         * One entry per page group; each group carries its own label alongside the labels of the
         * pages inside it.
         */
        private java.util.List<PageInfoBean> pageInfo;

        @Data
        public static class BookBean {

            private int id;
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
            /**
             * buyStatus, colStatus and isOld are plain ints, and this class gives none of their
             * values any meaning.
             */
            private int buyStatus;
            private int colStatus;
            private String description;
            private int isOld;
            private java.util.List<ResourcesBean> resources;

            @Data
            public static class ResourcesBean {

                private String name;
                private String url;
            }
        }

        @Data
        public static class PageInfoBean {

            private String pageLabel;
            private java.util.List<PageListBean> pageList;

            @Data
            public static class PageListBean {

                private String pageLabel;
                private int pageNum;
                private String pageImg;
            }
        }
    }
}
