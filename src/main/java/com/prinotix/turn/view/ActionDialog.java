package com.prinotix.turn.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * An action sheet: a dialog without title that sits at the bottom of the screen, full width.
 */
public class ActionDialog extends Dialog {

    public ActionDialog(Context context) {
        super(context);
        // Must run before any content is set on the dialog, or the window refuses the feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, with the height following the content; the bottom gravity keeps it
            // against the lower edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
