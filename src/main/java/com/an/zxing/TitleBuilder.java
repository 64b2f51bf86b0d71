package com.an.zxing;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Fills the scanner screens' title bar (layout qrcode_titlebar): a title, and a left and a right
 * button that show once they are given.
 */
public class TitleBuilder {
    private final TextView titleView;
    private final TextView leftView;
    private final TextView rightView;

    /**
     * The activity's layout must already hold the title bar, so build this after setContentView.
     */
    public TitleBuilder(Activity activity) {
        titleView = (TextView) activity.findViewById(R.id.titlebar_tv);
        leftView = (TextView) activity.findViewById(R.id.titlebar_tv_left);
        rightView = (TextView) activity.findViewById(R.id.titlebar_tv_right);
    }

    public TitleBuilder setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    /** Shows the left button on this background. */
    public TitleBuilder setLeftTxt(int backgroundRes) {
        leftView.setBackgroundResource(backgroundRes);
        leftView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * A listener alone does not show the button. setLeftTxt does that.
     */
    public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
        return this;
    }

    public TitleBuilder setRightTxt(String text) {
        rightView.setText(text);
        rightView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * A listener alone does not show the button. setRightTxt does that.
     */
    public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
        return this;
    }
}
