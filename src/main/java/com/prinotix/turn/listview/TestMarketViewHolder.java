/*
 * A list item holder for test-market entries with title, grade, download count, tv_dxh text and a
 * flag image, all filled through @Bind ids by the generated binder.
 */
package com.prinotix.turn.listview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.prinotix.turn.R;
import com.prinotix.turn.ui.adapter.base.PayResultHandler;

public class TestMarketViewHolder extends PayResultHandler {
    @Bind(R.id.tv_title)
    public TextView mTvTitle;
    @Bind(R.id.tv_grade)
    public TextView mTvGrade;
    @Bind(R.id.tv_down_count)
    public TextView mTvDownCount;
    @Bind(R.id.tv_dxh)
    public TextView mTvDxh;
    @Bind(R.id.iv_test_market_flag)
    public ImageView mIvTestMarketFlag;

    /**
     * The item view goes straight to the PayResultHandler constructor.
     */
    public TestMarketViewHolder(View itemView) {
        super(itemView);
    }
}
