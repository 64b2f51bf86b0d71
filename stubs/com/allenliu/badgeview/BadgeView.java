package com.allenliu.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for BadgeView (allenliu): a badge drawn as a filled shape with its count on it, set up
 * in one chain and bound over the corner of an anchor view. Sizes are in dp, the text size in sp;
 * shape 1 is round, any other a rounded rectangle.
 */
public class BadgeView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int widthDp = 18;
    private int heightDp = 18;
    private int gravity = Gravity.TOP | Gravity.RIGHT;
    private int shape = 1;
    private final int[] marginsDp = new int[4];
    private int count = 0;

    public BadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public BadgeView setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    public BadgeView setWidthAndHeight(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        return this;
    }

    public BadgeView setBadgeBackground(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    public BadgeView setTextSize(int sizeSp) {
        textPaint.setTextSize(sizeSp * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BadgeView setShape(int shape) {
        this.shape = shape;
        invalidate();
        return this;
    }

    public BadgeView setMargin(int leftDp, int topDp, int rightDp, int bottomDp) {
        marginsDp[0] = leftDp;
        marginsDp[1] = topDp;
        marginsDp[2] = rightDp;
        marginsDp[3] = bottomDp;
        return this;
    }

    public BadgeView setBadgeCount(int count) {
        this.count = count;
        invalidate();
        return this;
    }

    public String getBadgeCount() {
        return String.valueOf(count);
    }

    /** Lays the badge over the anchor, putting the anchor in a frame when its parent is not one. */
    public BadgeView bind(View anchor) {
        unbind();
        if (anchor == null || !(anchor.getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup parent = (ViewGroup) anchor.getParent();
        FrameLayout frame;
        if (parent instanceof FrameLayout) {
            frame = (FrameLayout) parent;
        } else {
            int index = parent.indexOfChild(anchor);
            ViewGroup.LayoutParams anchorParams = anchor.getLayoutParams();
            parent.removeView(anchor);
            frame = new FrameLayout(getContext());
            parent.addView(frame, index, anchorParams);
            frame.addView(anchor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(widthDp), dp(heightDp), gravity);
        params.setMargins(dp(marginsDp[0]), dp(marginsDp[1]), dp(marginsDp[2]), dp(marginsDp[3]));
        frame.addView(this, params);
        return this;
    }

    public void unbind() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        if (shape == 1) {
            canvas.drawOval(bounds, backgroundPaint);
        } else {
            float radius = Math.min(getWidth(), getHeight()) / 4f;
            canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        }
        if (count > 0) {
            float baseline = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(getBadgeCount(), bounds.centerX(), baseline, textPaint);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
