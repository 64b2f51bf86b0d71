/*
 * Draws four evenly spaced concentric rings and, while a scan runs, a gradient sweep rotated to
 * the current angle. startScan builds an endlessly repeating linear animator from 0 to 360
 * degrees; each update stores the angle and asks for a redraw. success cancels the animator and,
 * with finished true, hides the sweep. Detaching from the window also cancels it. The angle and
 * done fields are the state shared between the animator callback and onDraw.
 */
package com.prinotix.turn.radar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "scanning" radar shown while a knowledge radar page loads: rings and a turning sweep.
 * startScan turns it (one turn per given milliseconds); success stops it.
 */
public class RadarView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float angle;
    /**
     * When true, onDraw draws the rings only; startScan sets it back to false.
     */
    private boolean done;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        ringPaint.setColor(Color.parseColor("#803D7EFF"));
    }

    /** Starts turning, one turn every periodMillis. */
    public void startScan(int periodMillis) {
        done = false;
        // An earlier animator is cancelled first so that two animators never drive the angle at
        // once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(periodMillis);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat makes the animated value a Float, so this cast holds; the value stays
                // within 0 to 360.
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** The scan is over: the sweep stops and, when finished, is no longer drawn. */
    public void success(boolean finished) {
        if (animator != null) {
            animator.cancel();
        }
        // With finished false the sweep stays visible, frozen at its last angle.
        done = finished;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting 2 keeps the 2-pixel ring stroke inside the view; for example, a 200x100 view
        // gives cx 100, cy 50, radius 48, and rings of radius 12, 24, 36 and 48.
        float radius = Math.min(cx, cy) - 2;
        for (int i = 1; i <= 4; i++) {
            canvas.drawCircle(cx, cy, radius * i / 4, ringPaint);
        }
        if (done) {
            return;
        }
        // The gradient is rebuilt on each frame around the current centre, so it follows size
        // changes; rotating the canvas by angle is what turns it.
        sweepPaint.setShader(new SweepGradient(cx, cy, Color.TRANSPARENT, Color.parseColor("#AA3D7EFF")));
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawCircle(cx, cy, radius, sweepPaint);
        canvas.restore();
    }
}
