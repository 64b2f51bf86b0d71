/*
 * Screen lifecycle contract covering show, hide, activity results and destroy.
 */
package com.prinotix.turn.activity;

import android.content.Intent;

public interface ActivityLifecycle {
    void onShow();
    void onHide();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onDestroy();
}
