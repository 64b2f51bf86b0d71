/*
 * Finishes the given activity from a dialog, whether a button is clicked or the dialog is
 * cancelled. This lets one object serve as both listeners of the same dialog.
 */
package com.renrevex.reg.decode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the scanner when its error dialog is confirmed or cancelled.
 */
public class DialogCloseListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    private final Activity activity;

    public DialogCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
