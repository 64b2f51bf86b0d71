package com.lorvaro.wedgit;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The "设置" of the no-network prompt: leaves the app's screens for the network settings.
 */
public class ExitSettingsClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    public ExitSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The settings screen starts first, while the app's screens still exist. Then every screen
        // is finished.
        new SettingsClickListener(context).onClick(dialog, which);
        new ExitClickListener(context).onClick(dialog, which);
    }
}
