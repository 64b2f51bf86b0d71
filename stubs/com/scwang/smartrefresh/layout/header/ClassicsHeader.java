/*
 * Unlike the library's classic header, this shows no arrow and no last-update time, only the title
 * and a spinner.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.prinotix.turn.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

/**
 * Stand-in for SmartRefreshLayout: the classic pull-down header.
 */
public class ClassicsHeader extends ClassicsAbstract implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    @Override
    protected int textOf(RefreshState state) {
        switch (state) {
            case None:
            case PullDownToRefresh:
                return R.string.srl_header_pulling;
            case ReleaseToRefresh:
                return R.string.srl_header_release;
            case Refreshing:
                return R.string.srl_header_refreshing;
            default:
                return 0;
        }
    }

    @Override
    protected int finishedText(boolean success) {
        return success ? R.string.srl_header_finish : R.string.srl_header_failed;
    }
}
