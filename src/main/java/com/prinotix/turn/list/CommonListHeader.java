package com.prinotix.turn.list;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * The pull-down header of the app's lists: the classic header in the lists' small text.
 */
public class CommonListHeader extends ClassicsHeader {

    public CommonListHeader(Context context) {
        super(context);
        setTextSizeTitle(13);
        setDrawableSize(13);
    }
}
