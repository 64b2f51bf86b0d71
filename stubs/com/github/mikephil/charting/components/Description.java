package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart: a line of text drawn in the chart's bottom right corner.
 */
public class Description extends ComponentBase {
    /**
     * Empty by default; the library's reads Description Label.
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
