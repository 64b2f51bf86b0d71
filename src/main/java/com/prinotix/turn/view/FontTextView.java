/*
 * Each of the three constructors calls ViewHelper.setIconFont right after the superclass
 * constructor, so the label gets the icon font whether it is created in code or inflated from XML,
 * with or without a default style attribute.
 */
package com.prinotix.turn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prinotix.turn.util.ViewHelper;

/**
 * A label whose glyphs ("\ue628  订阅课本") are drawn with the app's icon font.
 */
public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
        ViewHelper.setIconFont(this, context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewHelper.setIconFont(this, context);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewHelper.setIconFont(this, context);
    }
}
