package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart: a vertical axis, on the left or the right, with an optional line
 * at zero.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private boolean drawZeroLine = false;
    private float zeroLineWidth = 1f;
    private int zeroLineColor = Color.GRAY;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    /** In dp. */
    public void setZeroLineWidth(float width) {
        zeroLineWidth = width;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public float getZeroLineWidth() {
        return zeroLineWidth;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }
}
