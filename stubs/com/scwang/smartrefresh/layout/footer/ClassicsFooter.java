/*
 * Unlike the library's classic footer, this shows no arrow, only the title and a spinner.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.prinotix.turn.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

/**
 * Stand-in for SmartRefreshLayout: the classic pull-up footer.
 */
public class ClassicsFooter extends ClassicsAbstract implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    @Override
    protected int textOf(RefreshState state) {
        switch (state) {
            case None:
            case PullUpToLoad:
                return R.string.srl_footer_pulling;
            case ReleaseToLoad:
                return R.string.srl_footer_release;
            case Loading:
                return R.string.srl_footer_loading;
            default:
                return 0;
        }
    }

    @Override
    protected int finishedText(boolean success) {
        return success ? R.string.srl_footer_finish : R.string.srl_footer_failed;
    }
}
