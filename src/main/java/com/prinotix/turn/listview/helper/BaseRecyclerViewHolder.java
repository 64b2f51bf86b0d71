/*
 * Base RecyclerView holder that records at construction whether its item view is a header row, for
 * subclasses to read through mIsHeader.
 */
package com.prinotix.turn.listview.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {


    protected boolean mIsHeader = false;

    public BaseRecyclerViewHolder(View itemview, boolean isHeader) {
        super(itemview);
        mIsHeader = isHeader;
    }


}
