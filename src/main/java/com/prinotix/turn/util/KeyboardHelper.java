package com.prinotix.turn.util;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

/**
 * {@link KeyboardSwitcher} for an input without a background view to press.
 */
public class KeyboardHelper {

    public static KeyboardSwitcher bind(EditText input, TextView label, Activity host) {
        // The other arguments keep their order; only the background view slot is null.
        return KeyboardSwitcher.bind(input, label, null, host);
    }
}
