/*
 * Interpolates linearly between two RGB colors by a ratio and returns an opaque result; setters
 * let the endpoints change between calls.
 */
package com.prinotix.turn.util;

import android.graphics.Color;

/**
 * 颜色过渡
 */

public class ColorBlender {

    private int startColor;
    private int endColor;

    public ColorBlender(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * Each channel becomes start + (end - start) * ratio, with 0.5 added before truncation to
     * round. For example, red from 0 to 255 at ratio 0.5 gives (int)(127.5 + 0.5) = 128. The alpha
     * of both inputs is ignored and the result always has alpha 255.
     */
    public int blend(float ratio) {
        int redStart = Color.red(startColor);
        int blueStart = Color.blue(startColor);
        int greenStart = Color.green(startColor);
        int redEnd = Color.red(endColor);
        int blueEnd = Color.blue(endColor);
        int greenEnd = Color.green(endColor);

        int red = (int) (redStart + ((redEnd - redStart) * ratio + 0.5));
        int greed = (int) (greenStart + ((greenEnd - greenStart) * ratio + 0.5));
        int blue = (int) (blueStart + ((blueEnd - blueStart) * ratio + 0.5));
        return Color.argb(255, red, greed, blue);

    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }
}
