package com.prinotix.turn.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An EditText that hands keys to a KeyEventListener before the soft keyboard handles them, so a
 * screen can close its input dialog on back while the keyboard is up.
 */
public class DxhEditText extends AppCompatEditText {

    private KeyEventListener keyEventListener;

    public DxhEditText(Context context) {
        super(context);
    }

    public DxhEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DxhEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This overloads TextView.setKeyListener(KeyListener), which takes another type; this one only
     * sets the pre-IME listener.
     */
    public void setKeyListener(KeyEventListener listener) {
        keyEventListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only key-up events reach the listener; key-down always goes on. A null answer counts as
        // not consumed.
        if (keyEventListener != null && event.getAction() == KeyEvent.ACTION_UP) {
            Boolean consumed = keyEventListener.onKey(event);
            if (consumed != null && consumed) {
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
