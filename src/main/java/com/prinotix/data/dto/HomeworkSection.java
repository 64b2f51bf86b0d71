/*
 * Builds section rows for the adapter library: a header row from a title, or an item row wrapping
 * one QuestionListBean.
 */
package com.prinotix.data.dto;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HomeworkSection extends SectionEntity<HomeworkPreviewBean.QuestionBean.QuestionListBean>{
    public HomeworkSection(boolean isHeader, String header) {

        super(isHeader, header);
    }

    public HomeworkSection(HomeworkPreviewBean.QuestionBean.QuestionListBean question) {
        super(question);
    }
}
