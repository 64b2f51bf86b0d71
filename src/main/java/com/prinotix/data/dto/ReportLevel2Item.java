/*
 * Row of item type 2. Unlike the two upper levels, it is not expandable and does not override
 * getLevel.
 */
package com.prinotix.data.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Child row holding the questions of an expanded ReportLevel1Item.
 */
public class ReportLevel2Item implements MultiItemEntity {
    public List<ReportBean.ResultBean.MyIssueKnowDetailsBean.MinutiaListBean.QuestListBean> mListBeans;

    /**
     * Keeps the given list reference as it is, without copying it.
     */
    public ReportLevel2Item(List<ReportBean.ResultBean.MyIssueKnowDetailsBean.MinutiaListBean.QuestListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
