package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Stand-in for ConvenientBanner: makes the holder of a banner page from the page's view, which is
 * inflated from getLayoutId() (an empty frame when that is 0).
 */
public interface CBViewHolderCreator {
    int getLayoutId();

    Holder createHolder(View itemView);
}
