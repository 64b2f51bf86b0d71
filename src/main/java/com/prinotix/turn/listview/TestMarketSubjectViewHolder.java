/*
 * Holds the grade icon and grade label of one list row, looking both views up once in the
 * constructor so binding code can set them directly.
 */
package com.prinotix.turn.listview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotix.turn.R;
import com.prinotix.turn.adapter.holder.ViewHolder;

public class TestMarketSubjectViewHolder extends ViewHolder {

    public TextView mTvGrade;
    public ImageView mIvGrade;

    public TestMarketSubjectViewHolder(View item) {
        super(item);
        mIvGrade = (ImageView) item.findViewById(R.id.iv_grade);
        mTvGrade = (TextView) item.findViewById(R.id.tv_grade);
    }
}
