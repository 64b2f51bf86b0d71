package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart: the chart's legend, which its callers only switch off; the
 * stand-in chart draws none.
 */
public class Legend extends ComponentBase {
}
