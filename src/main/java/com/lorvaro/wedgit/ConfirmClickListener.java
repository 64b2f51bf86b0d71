package com.lorvaro.wedgit;

import android.content.DialogInterface;

/**
 * The "确定" of an information prompt: it only closes the dialog.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final DialogBuilder builder;

    public ConfirmClickListener(DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button given this listener only closes the dialog.
        dialog.dismiss();
    }
}
