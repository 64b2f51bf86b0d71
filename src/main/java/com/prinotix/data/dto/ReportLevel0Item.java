package com.prinotix.data.dto;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Title row of the report's problem list (a topic); its children are ReportLevel1Item rows.
 */
public class ReportLevel0Item extends AbstractExpandableItem<ReportLevel1Item> implements MultiItemEntity {
    public String title;

    public ReportLevel0Item(String title) {
        this.title = title;
    }

    /**
     * Type and level 0 differ from ReportLevel1Item's 1 and ReportLevel2Item's 2, so the adapter
     * tells rows apart.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
