package com.prinotix.turn.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A ring that fills, animated, up to a share of its whole (progress out of MAX_NUM, a percentage);
 * the listener colours the ring and writes the text shown in the middle as the ring fills.
 */
public class CircleBarView extends View {

    /**
     * The progress scale: a progressNum of 100 fills the whole ring.
     */
    private static final float MAX_NUM = 100f;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private TextView textView;
    private AnimationListener listener;
    private float progressNum;
    /** The animated share of progressNum drawn now, from 0 to 1. */
    private float animatedFraction;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6dp stroke, the same for both paints, so the bar lies exactly on the grey track.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#E3E3E3"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        // Only the bar gets round ends; the track is a closed circle.
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#1D6BF4"));
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the ring from empty to progressNum (0..100) over time milliseconds.
     */
    public void setProgressNum(int time, float progressNum) {
        // Kept in a field because every animation frame and every onDraw read it.
        this.progressNum = progressNum;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedFraction = (Float) animation.getAnimatedValue();
                // The text is written only when both a TextView and a listener are set.
                if (textView != null && listener != null) {
                    // Argument order: curr is the 0..1 fraction, max is the target progressNum,
                    // and drawingProgress is MAX_NUM.
                    textView.setText(listener.formatProgress(animatedFraction, CircleBarView.this.progressNum, MAX_NUM));
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the stroke's outer edge is not clipped at the view's bounds.
        float inset = barPaint.getStrokeWidth() / 2;
        // The ring is a square anchored at the top-left; on a non-square view the extra width or
        // height stays empty.
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(bounds, 0, 360, false, backPaint);
        if (listener != null) {
            // The listener may recolour barPaint every frame, and the change stays in the paint
            // for later draws.
            listener.applyPaintColor(barPaint, animatedFraction, progressNum, MAX_NUM);
        }
        // Starts at 12 o'clock and runs clockwise. With progressNum 75 at fraction 0.5, the sweep
        // is 360 × 0.5 × 75 / 100 = 135 degrees.
        canvas.drawArc(bounds, -90, 360 * animatedFraction * progressNum / MAX_NUM, false, barPaint);
    }

    public interface AnimationListener {
        /**
         * The text for the middle at animation point curr (0..1) of a ring filling to max out of
         * drawingProgress.
         */
        String formatProgress(float curr, float max, float drawingProgress);

        void applyPaintColor(Paint paint, float curr, float max, float drawingProgress);
    }
}
