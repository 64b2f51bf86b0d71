/*
 * Draws a grid of thin white lines across the view's full area; num is fixed at 3, giving two
 * horizontal and two vertical lines that split the view into thirds. onMeasure records the size
 * from the measure spec, and each draw rebuilds the line endpoints from that size.
 */
package com.renrevex.android.dxcamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class GridView extends View {

    /**
     * Cells per side; num - 1 lines are drawn in each direction.
     */
    private int num = 3;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    public GridView(Context context) {
        super(context);
        this.mPaint = new Paint();
        init();
    }

    public GridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mPaint = new Paint();
        init();

    }

    public GridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mPaint = new Paint();
        init();
    }

    private void init() {
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(1);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.WHITE);
        // Lines are recomputed on every draw, so they follow any new size from the latest measure
        // pass.
        Map<Point, Point> lines = getLines();
        for (Map.Entry<Point, Point> entry : lines.entrySet()) {
            canvas.drawLine(entry.getKey().x, entry.getKey().y, entry.getValue().x, entry.getValue().y, mPaint); //绘制线条
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is taken from the spec whatever its mode, so wrap_content gets the full size
        // the parent offers.
        mWidth = measureWidth(widthMeasureSpec);
        mHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        return specSize;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        return specSize;
    }


    /**
     * Maps each line's start point to its end point; Point compares by value, so a horizontal line
     * starts on the left edge and a vertical one on the top edge to keep their keys apart.
     */
    private Map<Point, Point> getLines() {
        Map<Point, Point> lines = new HashMap<>();
        for (int i = 0; i < num - 1; i++) {
            // Integer division truncates; e.g. mHeight 1000 and num 3 give horizontal lines at y
            // 333 and 666.
            Point start = new Point(0, mHeight * (i + 1) / num);
            Point end = new Point(mWidth, mHeight * (i + 1) / num);
            lines.put(start, end);

            start = new Point(mWidth * (i + 1) / num, 0);
            end = new Point(mWidth * (i + 1) / num, mHeight);
            lines.put(start, end);
        }
        return lines;
    }
}
