package com.prinotix.turn.util.section;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of a sectioned filter list: a header with its title, or an item with its data in t.
 */
public class Section<T> extends SectionEntity<T> {

    /**
     * A header row: the title goes in header, and no data is given.
     */
    public Section(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * An item row, which carries its data in t.
     */
    public Section(T t) {
        super(t);
    }
}
