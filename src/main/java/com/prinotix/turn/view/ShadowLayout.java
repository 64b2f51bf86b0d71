/*
 * Before the children draw, it paints a white rounded rectangle inside the padding with a blurred
 * shadow layer in the current colour, so the content sits on a card whose shadow spreads into the
 * padding.
 */
package com.prinotix.turn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a soft shadow around its content; the shadow shows in the padding, so
 * give the layout some. setmShadowColor changes the shadow's colour.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int mShadowColor = Color.parseColor("#33a0a0a0");
    private float shadowRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowRadius = 5 * context.getResources().getDisplayMetrics().density;
        // FrameLayout skips onDraw by default; without this the card and its shadow would never be
        // drawn.
        setWillNotDraw(false);
        // setShadowLayer on shapes needs software rendering on older API levels, so the view's
        // layer is forced to software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePaint();
    }

    public void setmShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        updatePaint();
        invalidate();
    }

    private void updatePaint() {
        // The fill stays white and only the shadow takes mShadowColor; the same radius serves for
        // the blur and for the card's corners.
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, mShadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card covers the area inside the padding, leaving the padding as the room the blur
        // spreads into.
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(rect, shadowRadius, shadowRadius, shadowPaint);
        super.onDraw(canvas);
    }
}
