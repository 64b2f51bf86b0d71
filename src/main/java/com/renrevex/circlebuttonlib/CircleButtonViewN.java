/*
 * Fills a circle as wide as the view's shorter side, centred, in normalColor, and while the view
 * is pressed in the same colour with its HSV value cut to 70%.
 */
package com.renrevex.circlebuttonlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round button to hold down: drawn in its colour, darker while pressed.
 */
public class CircleButtonViewN extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = 0xFF3D7EFF;

    public CircleButtonViewN(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // View's own handling sets and clears the pressed state; the redraw shows the change, and
        // returning true keeps the rest of the gesture coming here.
        super.onTouchEvent(event);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = normalColor;
        if (isPressed()) {
            float[] hsv = new float[3];
            Color.colorToHSV(normalColor, hsv);
            // Example: the default blue has value 1.0, which becomes 0.7, so its 255 blue channel
            // drops to about 178; alpha is kept.
            hsv[2] *= 0.7f;
            color = Color.HSVToColor(Color.alpha(normalColor), hsv);
        }
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
