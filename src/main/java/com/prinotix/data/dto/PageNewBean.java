/*
 * Models a response made of a success flag, a message and a result that holds one book record plus
 * a list of labelled page groups, each group carrying its own list of page entries. Lombok @Data
 * supplies getters, setters and, where none is written by hand, equals and hashCode for every
 * class here. Lombok does not generate a method that a class already declares. So the hand-written
 * toString methods and the explicit equals, hashCode and canEqual in BookInfoBean and PageListBean
 * are the ones in effect, and they must be kept in step with the fields by hand.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates equals and hashCode over success, message and result here. Because a result
 * compares through ResultBean's own generated equals, equality reaches down through the whole
 * nested tree.
 */
@Data
public  class PageNewBean {

    private boolean success;
    private String message;

    /**
     * String concatenation prints a null message or result as the text null rather than throwing.
     * A non-null result calls ResultBean.toString, which cascades down through every nested bean.
     */
    @Override
    public String toString() {
        return "PageNewBean(success=" + this.isSuccess() + ", message=" + this.getMessage() + ", result=" + this.getResult() + ")";
    }

    private ResultBean result;

    /**
     * Has no hand-written equals or hashCode, so the ones Lombok generates compare bookInfo and
     * the pageInfo list. The list comparison in turn relies on PageInfoBean's generated equals for
     * each element.
     */
    @Data
    public static class ResultBean {
        @Override
        public String toString() {
            return "PageNewBean.ResultBean(bookInfo=" + this.getBookInfo() + ", pageInfo=" + this.getPageInfo() + ")";
        }

        private BookInfoBean bookInfo;
        private List<PageInfoBean> pageInfo;

        /**
         * Any field added here must also be added to toString, equals and hashCode below, or two
         * records differing only in that field will compare equal.
         */
        @Data
        public static class BookInfoBean {
            @Override
            public String toString() {
                return "PageNewBean.ResultBean.BookInfoBean(id=" + this.getId() + ", name=" + this.getName() + ", bookCover=" + this.getBookCover() + ", grade=" + this.getGrade() + ", gradeName=" + this.getGradeName() + ", isbn=" + this.getIsbn() + ", questionNum=" + this.getQuestionNum() + ", sectionName=" + this.getSectionName() + ", status=" + this.getStatus() + ", subject=" + this.getSubject() + ", tagName=" + this.getTagName() + ")";
            }

            private int id;
            private String name;
            private String bookCover;
            private int grade;
            private String gradeName;
            private String isbn;
            private int questionNum;
            private String sectionName;
            private int status;
            private String subject;
            private String tagName;

            /**
             * Called on the other object during equals, so a subclass that overrides this to
             * reject BookInfoBean keeps equality symmetric.
             */
            protected boolean canEqual(final Object other) {
                return other instanceof BookInfoBean;
            }

            public boolean equals(final Object o) {
                if (o == this) return true;
                if (!(o instanceof BookInfoBean)) return false;
                final BookInfoBean other = (BookInfoBean) o;
                // Both objects must accept each other. For example, a subclass that narrows
                // canEqual makes a.equals(b) and b.equals(a) both false instead of disagreeing.
                if (!other.canEqual(this)) return false;
                // The four int fields are checked first because they are cheap and need no null
                // handling.
                if (this.getId() != other.getId()) return false;
                if (this.getGrade() != other.getGrade()) return false;
                if (this.getQuestionNum() != other.getQuestionNum()) return false;
                if (this.getStatus() != other.getStatus()) return false;
                final java.lang.Object this$name = this.getName();
                final java.lang.Object other$name = other.getName();
                // Two null names count as equal, and a null name never equals a non-null one. The
                // same rule holds for each string field that follows.
                if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
                final java.lang.Object this$bookCover = this.getBookCover();
                final java.lang.Object other$bookCover = other.getBookCover();
                if (this$bookCover == null ? other$bookCover != null : !this$bookCover.equals(other$bookCover))
                    return false;
                final java.lang.Object this$gradeName = this.getGradeName();
                final java.lang.Object other$gradeName = other.getGradeName();
                if (this$gradeName == null ? other$gradeName != null : !this$gradeName.equals(other$gradeName))
                    return false;
                final java.lang.Object this$isbn = this.getIsbn();
                final java.lang.Object other$isbn = other.getIsbn();
                if (this$isbn == null ? other$isbn != null : !this$isbn.equals(other$isbn)) return false;
                final java.lang.Object this$sectionName = this.getSectionName();
                final java.lang.Object other$sectionName = other.getSectionName();
                if (this$sectionName == null ? other$sectionName != null : !this$sectionName.equals(other$sectionName))
                    return false;
                final java.lang.Object this$subject = this.getSubject();
                final java.lang.Object other$subject = other.getSubject();
                if (this$subject == null ? other$subject != null : !this$subject.equals(other$subject)) return false;
                final java.lang.Object this$tagName = this.getTagName();
                final java.lang.Object other$tagName = other.getTagName();
                if (this$tagName == null ? other$tagName != null : !this$tagName.equals(other$tagName)) return false;
                return true;
            }

            public int hashCode() {
                // Starts at 1 and folds in each field as result times 59 plus the field's hash,
                // adding 43 for a null string. Ints overflow and wrap silently. The fields match
                // those in equals, so equal objects always hash alike.
                final int PRIME = 59;
                int result = 1;
                result = result * PRIME + this.getId();
                result = result * PRIME + this.getGrade();
                result = result * PRIME + this.getQuestionNum();
                result = result * PRIME + this.getStatus();
                final java.lang.Object $name = this.getName();
                result = result * PRIME + ($name == null ? 43 : $name.hashCode());
                final java.lang.Object $bookCover = this.getBookCover();
                result = result * PRIME + ($bookCover == null ? 43 : $bookCover.hashCode());
                final java.lang.Object $gradeName = this.getGradeName();
                result = result * PRIME + ($gradeName == null ? 43 : $gradeName.hashCode());
                final java.lang.Object $isbn = this.getIsbn();
                result = result * PRIME + ($isbn == null ? 43 : $isbn.hashCode());
                final java.lang.Object $sectionName = this.getSectionName();
                result = result * PRIME + ($sectionName == null ? 43 : $sectionName.hashCode());
                final java.lang.Object $subject = this.getSubject();
                result = result * PRIME + ($subject == null ? 43 : $subject.hashCode());
                final java.lang.Object $tagName = this.getTagName();
                result = result * PRIME + ($tagName == null ? 43 : $tagName.hashCode());
                return result;
            }
        }

        /**
         * Lombok generates equals and hashCode from pageLabel and pageList, and the list
         * comparison calls PageListBean.equals on each element in order.
         */
        @Data
        public static class PageInfoBean {
            @Override
            public String toString() {
                return "PageNewBean.ResultBean.PageInfoBean(pageLabel=" + this.getPageLabel() + ", pageList=" + this.getPageList() + ")";
            }

            private String pageLabel;
            private List<PageListBean> pageList;

            /**
             * Declares Serializable only at this level, so it can be serialized on its own, unlike
             * the beans that enclose it.
             */
            @Data
            public static class PageListBean implements Serializable {
                @Override
                public String toString() {
                    return "PageNewBean.ResultBean.PageInfoBean.PageListBean(pageLabel=" + this.getPageLabel() + ", pageQuestStatus=" + this.getPageQuestStatus() + ", pageId=" + this.getPageId() + ", pageNum=" + this.getPageNum() + ")";
                }

                private String pageLabel;
                private int pageQuestStatus;
                private int pageId;
                private int pageNum;

                protected boolean canEqual(final Object other) {
                    return other instanceof PageListBean;
                }

                public boolean equals(final Object o) {
                    if (o == this) return true;
                    if (!(o instanceof PageListBean)) return false;
                    final PageListBean other = (PageListBean) o;
                    // Asks the other object whether it accepts this one, with the same symmetry
                    // purpose as BookInfoBean.canEqual.
                    if (!other.canEqual((Object) this)) return false;
                    if (this.getPageQuestStatus() != other.getPageQuestStatus()) return false;
                    if (this.getPageId() != other.getPageId()) return false;
                    if (this.getPageNum() != other.getPageNum()) return false;
                    final java.lang.Object this$pageLabel = this.getPageLabel();
                    final java.lang.Object other$pageLabel = other.getPageLabel();
                    if (this$pageLabel == null ? other$pageLabel != null : !this$pageLabel.equals(other$pageLabel))
                        return false;
                    return true;
                }

                public int hashCode() {
                    // Worked example: all three ints 0 and a null pageLabel give 1, then 59, then
                    // 3481, then 205379, and finally 205379 times 59 plus 43, which is 12117404.
                    final int PRIME = 59;
                    int result = 1;
                    result = result * PRIME + this.getPageQuestStatus();
                    result = result * PRIME + this.getPageId();
                    result = result * PRIME + this.getPageNum();
                    final java.lang.Object $pageLabel = this.getPageLabel();
                    result = result * PRIME + ($pageLabel == null ? 43 : $pageLabel.hashCode());
                    return result;
                }
            }
        }
    }
}
