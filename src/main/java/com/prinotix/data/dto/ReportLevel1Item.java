package com.prinotix.data.dto;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A knowledge point of the report with its question count; expands to its questions.
 */
public class ReportLevel1Item extends AbstractExpandableItem<ReportLevel2Item> implements MultiItemEntity {
    public String title;
    public int size;

    /**
     * size is stored as given, not counted from children.
     */
    public ReportLevel1Item(String title, int size) {
        this.title = title;
        this.size = size;
    }

    /**
     * Type and level 1 sit between ReportLevel0Item's 0 and ReportLevel2Item's 2.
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
