package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for noober background: a plain view whose background its callers set.
 */
public class BLView extends View {

    public BLView(Context context, AttributeSet attrs) {
        // Ignores the background attributes the library reads from attrs.
        super(context, attrs);
    }
}
