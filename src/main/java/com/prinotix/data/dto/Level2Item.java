/*
 * Child row under a Level1Item that holds a list of question beans and an expro flag starting at
 * false.
 */
package com.prinotix.data.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class Level2Item implements MultiItemEntity {
    public List<WeeklyBean.ListBean.QuestTypeListBean.QuestListBean> mListBeans;
    /**
     * Changed only through setExpro; nothing in this class links it to the parent row's expanded
     * state.
     */
    private boolean expro = false;

    public Level2Item(List<WeeklyBean.ListBean.QuestTypeListBean.QuestListBean> mListBeans) {
        this.mListBeans = mListBeans;
    }

    public boolean isExpro() {
        return expro;
    }

    public void setExpro(boolean expro) {
        this.expro = expro;
    }

    /**
     * Type 2 sets this row apart from Level1Item's type 1; it has no getLevel because it
     * implements only MultiItemEntity.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
