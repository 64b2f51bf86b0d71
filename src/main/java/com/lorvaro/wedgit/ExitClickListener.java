package com.lorvaro.wedgit;

import android.content.Context;
import android.content.DialogInterface;

import com.prinotix.turn.util.ActivityTracker;

/**
 * The "退出" of the no-network prompt: closes every screen of the app.
 */
public class ExitClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    public ExitClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Closes the prompt before finishing every screen that ActivityTracker holds.
        ActivityTracker.getInstance().finishAll();
    }
}
