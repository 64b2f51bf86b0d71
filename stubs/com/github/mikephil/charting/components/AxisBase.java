package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart: what an axis shows (its line, grid lines and labels, and how they
 * look) and the range it spans; a range limit not set follows the data.
 */
public abstract class AxisBase extends ComponentBase {
    boolean drawLabels = true;
    boolean drawAxisLine = true;
    boolean drawGridLines = true;
    int axisLineColor = Color.GRAY;
    int gridColor = Color.LTGRAY;
    float gridDashLength = 0;
    float gridDashSpace = 0;
    int labelCount = 6;
    float granularity = 0;
    float spaceMax = 0;
    Float axisMinimum;
    Float axisMaximum;
    IAxisValueFormatter valueFormatter;

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    /** Draws the grid lines dashed: lineLength drawn, spaceLength left out (in dp). */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        // The phase is ignored here; the library passes it to the dash effect.
        gridDashLength = lineLength;
        gridDashSpace = spaceLength;
    }

    /** How many labels and grid lines the axis shows, roughly. */
    public void setLabelCount(int count) {
        // Taken as given; the library keeps the count between 2 and 25.
        labelCount = count;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** Added to the maximum when it follows the data. */
    public void setSpaceMax(float space) {
        spaceMax = space;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label of this value: the formatter's, else the value without needless decimals. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return plainLabel(value);
    }

    /** The value without needless decimals: 5 for 5.0, 2.5 for 2.5. */
    public static String plainLabel(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public float getGridDashLength() {
        return gridDashLength;
    }

    public float getGridDashSpace() {
        return gridDashSpace;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public float getGranularity() {
        return granularity;
    }

    /** The lowest value shown: the set minimum, else the data's. */
    public float getMinimum(float dataMin) {
        return axisMinimum != null ? axisMinimum : dataMin;
    }

    /** The highest value shown: the set maximum, else the data's plus the extra space. */
    public float getMaximum(float dataMax) {
        return axisMaximum != null ? axisMaximum : dataMax + spaceMax;
    }
}
