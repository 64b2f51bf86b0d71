/*
 * Draws the overlay at the screen coordinates that CameraManager gives for the scan box. It
 * therefore lines up with the box when the view spans the screen from its top-left corner. Nothing
 * is drawn until setCameraManager is called. While showScanLine and running are both true, each
 * draw moves the scan line and asks for the box to be redrawn 20 ms later. stop ends this, and
 * start resumes it.
 */
package com.renrevex.reg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.renrevex.reg.R;
import com.renrevex.reg.a.CameraManager;

/**
 * The scanner's overlay: the picture outside the scan box is dimmed, the box has corner marks,
 * a scan line runs through it while scanning, and a hint is written under it.
 */
public class ViewfinderView extends View {
    private static final long FRAME_DELAY_MS = 20;

    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corner marks are 20 dp long and 4 dp thick, and the scan line uses half that thickness.
     */
    private final float cornerLength;
    private final float cornerWidth;
    private CameraManager cameraManager;
    private String hintText = "";
    private boolean showScanLine = true;
    private boolean running = true;
    /**
     * The value -1 places the line at the top of the box on the first draw.
     */
    private int scanLineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        cornerLength = 20 * density;
        cornerWidth = 4 * density;
        maskPaint.setColor(getResources().getColor(R.color.viewfinder_mask));
        cornerPaint.setColor(getResources().getColor(R.color.dxhreg_viewfinder_rect_corner));
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText == null ? "" : hintText;
        invalidate();
    }

    public void isShowScanLine(boolean showScanLine) {
        this.showScanLine = showScanLine;
        invalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void start() {
        running = true;
        invalidate();
    }

    /**
     * Only clears the flag. A redraw already scheduled still runs once, then schedules no more.
     */
    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        // Four rectangles dim the areas above, left of, right of and below the box, leaving the
        // box itself clear.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        // Each corner gets two bars, one horizontal and one vertical, meeting at the corner point.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, cornerPaint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, cornerPaint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, cornerPaint);

        // The hint's baseline sits three text sizes below the box, centred across the view.
        canvas.drawText(hintText, width / 2f, frame.bottom + 3 * textPaint.getTextSize(), textPaint);

        if (showScanLine && running) {
            // The line wraps back to the top once it leaves the box. With a box from 400 to 900
            // and 12 px corners, it moves 5 px per draw and restarts at 400 once it reaches 888 or
            // more, at 890.
            if (scanLineTop < frame.top || scanLineTop >= frame.bottom - cornerWidth) {
                scanLineTop = frame.top;
            }
            canvas.drawRect(frame.left + cornerWidth, scanLineTop, frame.right - cornerWidth, scanLineTop + cornerWidth / 2, cornerPaint);
            scanLineTop += 5;
            // Only the box is asked to redraw, 20 ms later, so the animation does not request a
            // repaint of the whole view.
            postInvalidateDelayed(FRAME_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
