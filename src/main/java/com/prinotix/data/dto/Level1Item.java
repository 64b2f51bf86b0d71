/*
 * Top-level expandable row for a multi-type list adapter: it holds a title and one question bean,
 * and AbstractExpandableItem keeps its Level2Item children.
 */
package com.prinotix.data.dto;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity {
    public String title;
    public WeeklyBean.ListBean.QuestTypeListBean.QuestListBean listBean;

    public Level1Item(String title, WeeklyBean.ListBean.QuestTypeListBean.QuestListBean listBeans) {
        this.listBean = listBeans;
        this.title = title;
    }

    /**
     * Type 1 here, beside Level2Item's type 2, lets the adapter choose a layout for each row.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
