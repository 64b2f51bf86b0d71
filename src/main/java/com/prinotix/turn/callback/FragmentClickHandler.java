package com.prinotix.turn.callback;

import android.content.Intent;
import android.view.View;

/**
 * What a single-fragment host (MainHallSingleActivity, PersonalCenterSingleActivity) hands on to
 * its fragment: the clicks its layout routes to the activity, and the results it receives.
 */
public interface FragmentClickHandler {
    void onClick(View v);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Called when the host has nothing to show yet; a fragment without a placeholder ignores it. */
    default void onPlaceholder() {
    }

    /** Called when the host asks for fresh data; a fragment that loads on resume ignores it. */
    default void onReloadData() {
    }
}
