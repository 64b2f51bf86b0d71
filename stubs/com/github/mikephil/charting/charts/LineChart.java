/*
 * Draws the data on a plain View that handles no touch and draws no legend, unlike
 * MPAndroidChart's LineChart, which handles touch gestures such as dragging, zooming and
 * highlighting and draws a legend by default.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for MPAndroidChart: a line chart that holds its data and draws it plainly: grid lines,
 * axis lines and labels as its axes ask, each data set as straight segments with optional dots
 * and values, the description text, and the no-data text while it has no data. animateXY draws
 * the lines in from the left and up from the bottom.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private float phaseX = 1f;
    private float phaseY = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** The chart takes no touches either way. */
    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * Runs one animator over the longer of the two durations and moves both phases together,
     * whereas MPAndroidChart animates X and Y separately, each over its own duration.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = animation.getAnimatedFraction();
                phaseY = animation.getAnimatedFraction();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float[] xRange = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] leftRange = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] rightRange = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (ILineDataSet set : data.getDataSets()) {
            float[] yRange = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange;
            for (Entry entry : set.getEntries()) {
                widen(xRange, entry.getX());
                widen(yRange, entry.getY());
            }
        }
        float textHeight = paint.getTextSize();
        float margin = 8 * density;
        float left = getPaddingLeft() + margin + (shown(axisLeft) ? labelWidth(axisLeft, leftRange) : 0);
        float right = getWidth() - getPaddingRight() - margin - (shown(axisRight) ? labelWidth(axisRight, rightRange) : 0);
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = getPaddingTop() + margin + (xLabels && !xBottom ? textHeight + margin : 0);
        float bottom = getHeight() - getPaddingBottom() - margin - (xLabels && xBottom ? textHeight + margin : 0);
        Area area = new Area(left, top, right, bottom, range(xAxis, xRange));

        drawYAxis(canvas, area, axisLeft, range(axisLeft, leftRange), true);
        drawYAxis(canvas, area, axisRight, range(axisRight, rightRange), false);
        drawXAxis(canvas, area, xBottom);
        canvas.save();
        canvas.clipRect(left - margin, top - margin, left + (right - left) * phaseX + margin, bottom + margin);
        for (ILineDataSet set : data.getDataSets()) {
            YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
            drawDataSet(canvas, area, set, range(axis, axis == axisLeft ? leftRange : rightRange));
        }
        canvas.restore();
        if (description.isEnabled() && description.getText() != null) {
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - margin, getHeight() - getPaddingBottom() - margin, paint);
        }
    }

    /** The plot area in pixels and the x values it spans. */
    private static class Area {
        final float left;
        final float top;
        final float right;
        final float bottom;
        final float[] xRange;

        Area(float left, float top, float right, float bottom, float[] xRange) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.xRange = xRange;
        }

        float x(float value) {
            return left + (right - left) * (value - xRange[0]) / (xRange[1] - xRange[0]);
        }

        float y(float value, float[] yRange) {
            return bottom - (bottom - top) * (value - yRange[0]) / (yRange[1] - yRange[0]);
        }
    }

    private static void widen(float[] range, float value) {
        range[0] = Math.min(range[0], value);
        range[1] = Math.max(range[1], value);
    }

    /** The axis's range: its set limits, else the data's; never empty. */
    private static float[] range(AxisBase axis, float[] dataRange) {
        // Uses the bare data range, unlike MPAndroidChart, whose y axes by default add 10% of the
        // range above and below the data.
        float min = dataRange[0] <= dataRange[1] ? dataRange[0] : 0;
        float max = dataRange[0] <= dataRange[1] ? dataRange[1] : 1;
        float[] range = {axis.getMinimum(min), axis.getMaximum(max)};
        if (range[1] <= range[0]) {
            range[1] = range[0] + 1;
        }
        return range;
    }

    /** The values that get a label and a grid line: about labelCount of them, granularity apart. */
    private static float[] steps(AxisBase axis, float[] range) {
        // Spaces the steps evenly from the range minimum, unlike MPAndroidChart, which rounds the
        // interval to a round number and places labels at multiples of it.
        int count = Math.max(2, axis.getLabelCount());
        float step = Math.max(axis.getGranularity(), (range[1] - range[0]) / (count - 1));
        int n = (int) Math.floor((range[1] - range[0]) / step + 1e-4) + 1;
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = range[0] + i * step;
        }
        return values;
    }

    private boolean shown(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float labelWidth(YAxis axis, float[] dataRange) {
        float width = 0;
        for (float value : steps(axis, range(axis, dataRange))) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(value)));
        }
        return width + 4 * density;
    }

    private void drawYAxis(Canvas canvas, Area area, YAxis axis, float[] yRange, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        float lineX = isLeft ? area.left : area.right;
        for (float value : steps(axis, yRange)) {
            float y = area.y(value, yRange);
            if (axis.isDrawGridLinesEnabled()) {
                gridPaint(axis);
                canvas.drawLine(area.left, y, area.right, y, paint);
                paint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float labelX = isLeft ? lineX - 4 * density : lineX + 4 * density;
                canvas.drawText(axis.getFormattedLabel(value), labelX, y + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && yRange[0] <= 0 && yRange[1] >= 0) {
            paint.setColor(axis.getZeroLineColor());
            paint.setStrokeWidth(axis.getZeroLineWidth() * density);
            float y = area.y(0, yRange);
            canvas.drawLine(area.left, y, area.right, y, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(density);
            canvas.drawLine(lineX, area.top, lineX, area.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, Area area, boolean atBottom) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float lineY = atBottom ? area.bottom : area.top;
        for (float value : steps(xAxis, area.xRange)) {
            float x = area.x(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                gridPaint(xAxis);
                canvas.drawLine(x, area.top, x, area.bottom, paint);
                paint.setPathEffect(null);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String label = xAxis.getFormattedLabel(value);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = paint.measureText(label) / 2;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                float y = atBottom ? lineY + 4 * density + paint.getTextSize() : lineY - 4 * density;
                canvas.drawText(label, x, y, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(density);
            canvas.drawLine(area.left, lineY, area.right, lineY, paint);
        }
    }

    private void gridPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(density / 2);
        if (axis.getGridDashLength() > 0) {
            paint.setPathEffect(new DashPathEffect(new float[]{axis.getGridDashLength() * density,
                    axis.getGridDashSpace() * density}, 0));
        }
    }

    private void drawDataSet(Canvas canvas, Area area, ILineDataSet set, float[] yRange) {
        Path path = new Path();
        float[] points = new float[set.getEntries().size() * 2];
        for (int i = 0; i < set.getEntries().size(); i++) {
            Entry entry = set.getEntries().get(i);
            points[2 * i] = area.x(entry.getX());
            points[2 * i + 1] = area.y(yRange[0] + (entry.getY() - yRange[0]) * phaseY, yRange);
            if (i == 0) {
                path.moveTo(points[0], points[1]);
            } else {
                path.lineTo(points[2 * i], points[2 * i + 1]);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < points.length; i += 2) {
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(points[i], points[i + 1], set.getCircleRadius() * density, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(points[i], points[i + 1], set.getCircleRadius() * density / 2, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                Entry entry = set.getEntries().get(i / 2);
                paint.setColor(set.getColor());
                paint.setTextAlign(Paint.Align.CENTER);
                float textSize = paint.getTextSize();
                paint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
                canvas.drawText(AxisBase.plainLabel(entry.getY()), points[i], points[i + 1] - 6 * density, paint);
                paint.setTextSize(textSize);
            }
        }
    }
}
