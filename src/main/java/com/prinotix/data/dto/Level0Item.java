package com.prinotix.data.dto;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Top row of the weekly list (a subject); its children are Level1Item rows.
 */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
    public String title;

    public Level0Item(String title) {
        this.title = title;
    }

    /**
     * Returns 0 for both type and level; the expandable adapter uses these to pick the layout and
     * nesting depth.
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
