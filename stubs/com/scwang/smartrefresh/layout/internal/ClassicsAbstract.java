/*
 * Unlike the library's classic views, which also have an arrow image that turns with the state,
 * this stub has only the spinner and the title text.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout: the classic header and footer, a line of text that follows the
 * state, with a spinner while refreshing or loading.
 */
public abstract class ClassicsAbstract extends LinearLayout implements RefreshInternal {
    private final TextView titleText;
    private final ProgressBar progressView;
    private int finishDuration = 500;

    protected ClassicsAbstract(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(60));
        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(dp(20), dp(20)));
        titleText = new TextView(context);
        titleText.setTextColor(Color.parseColor("#666666"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setPadding(dp(8), 0, 0, 0);
        titleText.setText(textOf(RefreshState.None));
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The string shown in this state, or 0 to keep the current one. */
    protected abstract int textOf(RefreshState state);

    protected abstract int finishedText(boolean success);

    /** How long the finished text stays before the view moves out of sight. */
    public void setFinishDuration(int millis) {
        finishDuration = millis;
    }

    public void setTextSizeTitle(float sizeSp) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * In the library this sizes both the arrow and the progress drawables. In this stub it sizes
     * only the spinner, as there is no arrow.
     */
    public void setDrawableSize(float sizeDp) {
        LayoutParams params = (LayoutParams) progressView.getLayoutParams();
        params.width = dp(sizeDp);
        params.height = dp(sizeDp);
        progressView.setLayoutParams(params);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        int text = textOf(newState);
        if (text != 0) {
            titleText.setText(text);
        }
        boolean busy = newState == RefreshState.Refreshing || newState == RefreshState.Loading;
        progressView.setVisibility(busy ? VISIBLE : GONE);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        progressView.setVisibility(GONE);
        titleText.setText(finishedText(success));
        return finishDuration;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
