/*
 * An ImageView that takes its width from the layout and sets its height to keep the drawable's
 * aspect ratio; with no drawable, it measures normally.
 */
package com.prinotix.turn.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 该Imageveiw可以随图片大小的改变而更改。
 */

public class ResizableImageView extends ImageView {
    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (null != d) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For a width of 300 and a 200x100 drawable, the height is ceil(300*100/200) = 150.
            int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
