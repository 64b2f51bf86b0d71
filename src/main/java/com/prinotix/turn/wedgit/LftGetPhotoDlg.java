/*
 * A Dialog subclass that only passes its context to the platform Dialog constructor.
 */
package com.prinotix.turn.wedgit;

import android.app.Dialog;
import android.content.Context;

public class LftGetPhotoDlg extends Dialog {
    public LftGetPhotoDlg(Context context) {
        super(context);
    }
}
