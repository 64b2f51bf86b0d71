/*
 * Base activity for the player screens that adds a toast helper showing text with
 * Toast.LENGTH_LONG.
 */
package com.renrevex.lftvideoviewplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class LftViewViewBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
