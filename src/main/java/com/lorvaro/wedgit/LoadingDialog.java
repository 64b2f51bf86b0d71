package com.lorvaro.wedgit;

import android.app.Dialog;
import android.content.Context;

import com.prinotix.turn.R;

/**
 * The round "加载中..." spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        // A touch outside does not close it. Back still cancels, as Dialog allows by default.
        setCanceledOnTouchOutside(false);
    }

    public void close() {
        dismiss();
    }
}
