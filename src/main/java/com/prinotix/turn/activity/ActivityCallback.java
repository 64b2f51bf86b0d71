/*
 * Screen callback contract covering initialization, activity results and view clicks.
 */
package com.prinotix.turn.activity;

import android.content.Intent;
import android.view.View;

public interface ActivityCallback {
    void onInit();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onClick(View v);
}
