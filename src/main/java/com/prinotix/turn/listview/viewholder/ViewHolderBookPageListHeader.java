/*
 * Holds the header row of the question list, a header text and an answer view, both looked up once
 * from the item layout in the constructor.
 */
package com.prinotix.turn.listview.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinotix.turn.R;

/**
 * Desc:题目列表Hader
 */

public class ViewHolderBookPageListHeader extends RecyclerView.ViewHolder {


    public TextView tvHeader;
    public View mViewAnswer;

    public ViewHolderBookPageListHeader(View item) {
        super(item);
        tvHeader = (TextView) item.findViewById(R.id.tv_bookpagelist_header);
        mViewAnswer = item.findViewById(R.id.view_answer);
    }
}
