package com.lorvaro.wedgit;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The loading spinner of the base screens, with the names their callers use.
 */
public class LoadingDialog2 extends LoadingDialog {

    public LoadingDialog2(Context context) {
        super(context);
    }

    public void showLoading() {
        show();
    }

    /**
     * hideLoading and dismissLoading do the same thing; callers may use either.
     */
    public void hideLoading() {
        dismiss();
    }

    public void dismissLoading() {
        dismiss();
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }
}
