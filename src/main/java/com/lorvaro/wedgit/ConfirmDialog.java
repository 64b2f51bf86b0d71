package com.lorvaro.wedgit;

import android.content.Context;
import android.view.View;

/**
 * A {@link CommonDialog} asking to confirm one thing: a message, a cancel button on the left and
 * a confirm button.
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setMessageText(String message) {
        setContent(message);
    }

    /** The dialog closes, then the listener runs. */
    public void setConfirmButton(String text, View.OnClickListener listener) {
        setMiddleButton(text, listener);
    }

    /** The listener runs, then the dialog closes. */
    public void setCancelButton(String text, final View.OnClickListener listener) {
        setLeftButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must not be null. It runs while the dialog is still showing.
                listener.onClick(v);
                dismissDialog();
            }
        });
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setConfirmButton(listener);
    }

    public void setCancelOutside(boolean cancel) {
        // Only affects taps outside the dialog window.
        dialog.setCanceledOnTouchOutside(cancel);
    }
}
