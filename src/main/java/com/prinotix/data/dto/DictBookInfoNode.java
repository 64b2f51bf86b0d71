/*
 * Serializable record of the current book as public fields with defaults: names, numeric ids,
 * tabType and examType.
 */
package com.prinotix.data.dto;

import java.io.Serializable;

/**
 *
 * 当前书籍的信息
 */

public class DictBookInfoNode implements Serializable {

    private static final long serialVersionUID = -4076362701183002194L;
    public  String subject = "" ;
    public  String grade = "" ;
    public  String desp = "" ;
    public  String knowledgeName = "" ;
    /*   tabType 的取值   */
    public static final int TAB_TYPE_TIXING = 0;
    public static final int TAB_TYPE_THINKING = 1;

    public int tabType = 0;

    public int bookId = 0;      /*   书籍编码   */

    public int subjectId = 0;   /*   学科编码   */

    public int gradeId = 0;     /*   年级编码   */

    public int sectionId = 0;   /*   章节编码   */

    /**
     * Starts at -1, while bookId, subjectId, gradeId and sectionId start at 0.
     */
    public int knowledgeId = -1;

    public  int examType = 0 ;
}
