/*
 * A TextView that styles itself as a hint label with a fixed background, text color, vertical
 * centering, a left icon and padding, applied the same way by both constructors.
 */
package com.prinotix.turn.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.prinotix.turn.R;

public class HintTextView extends TextView {

    /**
     * These are raw pixel values, because setPadding and setCompoundDrawablePadding take pixels,
     * not dp.
     */
    private int leftPadding = 15, topPadding = 5, bottomPadding = 5, rightPadding = 0, drawablePadding = 10;

    public HintTextView(Context context) {
        super(context);
        initStyle(context);
    }

    private void initStyle(Context context) {
        setBackgroundResource(R.drawable.bg_hint_textview);
        setTextColor(context.getResources().getColor(R.color.hint_text_color));
        setGravity(Gravity.CENTER_VERTICAL);
        Drawable dr = context.getResources().getDrawable(R.drawable.hint_text_drawable_left);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        setCompoundDrawables(dr, null, null, null);
        setCompoundDrawablePadding(drawablePadding);
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    public HintTextView(Context context, @Nullable AttributeSet attrs) {
        // initStyle runs after super, so its background, color, gravity and padding override the
        // same attributes given in XML.
        super(context, attrs);
        initStyle(context);
    }
}
