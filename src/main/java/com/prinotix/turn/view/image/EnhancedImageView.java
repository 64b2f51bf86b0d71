/*
 * Sends every touch through a GestureDetector: a confirmed single tap passes its point to the
 * listener, and a double tap switches between normal size and a 2x zoom about the tapped point.
 * The zoom scales the view itself through setScaleX and setScaleY rather than the image matrix.
 */
package com.prinotix.turn.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that tells a listener where it was tapped (in its own, unzoomed coordinates) and
 * zooms to double size on a double tap; reset() returns it to its normal size.
 */
public class EnhancedImageView extends ImageView {

    public interface PicListener {
        void onPicClick(float x, float y);
    }

    private static final float ZOOM = 2f;
    private PicListener picListener;
    private final GestureDetector detector;

    public EnhancedImageView(Context context) {
        this(context, null);
    }

    public EnhancedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down makes onTouchEvent return true, so the view keeps getting the
                // gesture's later events and the detector can report taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes with no second tap, so a double
                // tap never also reports a click.
                if (picListener != null) {
                    picListener.onPicClick(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1 counts as zoomed, so the next double tap resets instead of
                // zooming further.
                if (getScaleX() > 1f) {
                    reset();
                } else {
                    setPivotX(e.getX());
                    setPivotY(e.getY());
                    setScaleX(ZOOM);
                    setScaleY(ZOOM);
                }
                return true;
            }
        });
    }

    public void setPicListener(PicListener listener) {
        this.picListener = listener;
    }

    /** Back to normal size. */
    public void reset() {
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector consumes an event, ImageView's own handling, such as click listeners,
        // is skipped.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
