package com.prinotix.turn.view;

import android.view.KeyEvent;

/**
 * Sees the keys a DxhEditText gets before the input method does; true consumes the key.
 */
public interface KeyEventListener {
    /**
     * True consumes the key; false or null lets the editor and the input method have it.
     */
    Boolean onKey(KeyEvent event);
}
