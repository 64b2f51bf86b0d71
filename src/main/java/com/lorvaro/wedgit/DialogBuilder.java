package com.lorvaro.wedgit;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The system alert dialog that UIUtils builds its network prompts with.
 */
public class DialogBuilder extends AlertDialog.Builder {

    /**
     * Only passes the context on; no theme or content is set here.
     */
    public DialogBuilder(Context context) {
        super(context);
    }
}
