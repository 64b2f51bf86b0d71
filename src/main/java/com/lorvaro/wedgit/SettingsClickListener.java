/*
 * Opens the system's wireless settings from a network prompt after closing that prompt.
 */
package com.lorvaro.wedgit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The "设置" of a network prompt: opens the system's network settings.
 */
public class SettingsClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    public SettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // The context may not be an Activity, and Android refuses to start an activity from a
        // non-Activity context without NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
