/*
 * Builds a settings row in code from two TextViews, sets their colours and sizes, and fills them
 * from styled attributes; only the right-hand value can be changed afterwards.
 */
package com.prinotix.turn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.turn.R;

/**
 * One settings row: a label on the left and a value on the right (bar_leftText, bar_rightText).
 */
public class SettingBar extends LinearLayout {

    private final TextView rightView;

    /**
     * This is the only constructor, so the row is created by inflating XML rather than by passing
     * just a Context.
     */
    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView leftView = new TextView(context);
        leftView.setTextColor(getResources().getColor(R.color.lamp_text));
        leftView.setTextSize(15);
        rightView = new TextView(context);
        rightView.setTextColor(getResources().getColor(R.color.lamp_text_hint));
        rightView.setTextSize(14);
        rightView.setGravity(Gravity.END);
        // Zero width with weight 1 gives the label whatever width the value leaves, pushing the
        // value to the right edge.
        addView(leftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        leftView.setText(array.getString(R.styleable.SettingBar_bar_leftText));
        rightView.setText(array.getString(R.styleable.SettingBar_bar_rightText));
        // Recycled once both strings are read; an attribute that is not set yields null, which
        // shows as empty text.
        array.recycle();
    }

    /**
     * Returns this so calls can chain.
     */
    public SettingBar setRightText(CharSequence text) {
        rightView.setText(text);
        return this;
    }
}
