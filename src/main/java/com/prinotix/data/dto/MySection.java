/*
 * Section list entry: one constructor wraps any object as a content row, the other builds a header
 * row from its flag and text.
 */
package com.prinotix.data.dto;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<Object> {

    public MySection(Object object) {
        super(object);
    }

    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
