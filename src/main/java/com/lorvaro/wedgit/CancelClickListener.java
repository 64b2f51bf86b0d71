package com.lorvaro.wedgit;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The "取消" of a network prompt: it only closes the dialog.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    public CancelClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button given this listener only closes the dialog.
        dialog.dismiss();
    }
}
