/*
 * Draws and drives the crop window over the fitted image. The host hands in the image's rectangle
 * through setBitmapRect, which resets the four shared Edge coordinates; onDraw reads those
 * coordinates to paint the dimmed surround, guidelines, border and corner marks. A touch-down
 * picks a Handle with findHandle, each move asks that Handle to move the edges inside bitmapRect
 * (passing the target ratio when fixAspectRatio is on), and up or cancel drops it. Edge constants
 * are enum singletons, so the window these methods move is the same one any other Edge reader
 * sees.
 */
package com.renrevex.edmodo.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.renrevex.edmodo.cropper.cropwindow.edge.Edge;
import com.renrevex.edmodo.cropper.cropwindow.handle.Handle;

/**
 * The crop window drawn over the image: the outside is dimmed, the window has a border, corner
 * marks and, when on, guidelines at its thirds. Dragging a corner, side or the middle moves the
 * window's edges inside the image.
 */
public class CropOverlayView extends View {

    /**
     * Share of the image's width and height left between each image side and a freshly reset
     * window; with a 1000 px wide image the window starts 100 px in from the left and from the
     * right.
     */
    private static final float MARGIN_FRACTION = 0.1f;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    /**
     * Distance in pixels (24 dp) within which findHandle counts a touch as being on an edge; on a
     * density of 2 this is 48 px.
     */
    private final float handleRadius;
    private final float snapRadius;
    private final float cornerLength;

    /**
     * Empty until the host sets it; while empty, resetting, drawing and touches all do nothing.
     */
    private Rect bitmapRect = new Rect();
    /**
     * Taken on ACTION_DOWN and kept for the moves of that gesture; null means moves are ignored.
     */
    private Handle pressedHandle;
    private boolean guidelines = true;
    private boolean fixAspectRatio = false;
    /**
     * Both parts stay positive because setAspectRatio ignores other values, so targetAspectRatio
     * never divides by zero.
     */
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    public CropOverlayView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 24 * density;
        snapRadius = 3 * density;
        cornerLength = 20 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setStrokeWidth(1 * density);
        guidelinePaint.setColor(0xAAFFFFFF);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(5 * density);
        cornerPaint.setColor(0xFF3D7EFF);
        maskPaint.setColor(0xB0000000);
    }

    /** The image's place in this view; the crop window starts inside it. */
    public void setBitmapRect(Rect bitmapRect) {
        // Each new rectangle replaces any window the user had dragged, since resetCropWindow
        // follows at once.
        this.bitmapRect = bitmapRect;
        resetCropWindow();
    }

    public void setGuidelines(boolean guidelines) {
        this.guidelines = guidelines;
        // Only redraws; the window keeps its place.
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        // Rebuilds the window so it matches the new mode at once.
        resetCropWindow();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // Zero or negative parts are ignored and the earlier ratio stays.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            resetCropWindow();
        }
    }

    private float targetAspectRatio() {
        return (float) aspectRatioX / aspectRatioY;
    }

    /**
     * Free windows start a tenth inside the image on each side; fixed ones are the largest window
     * of the ratio in that area, centred.
     */
    private void resetCropWindow() {
        // Before the image's place is known, the edges keep whatever values they had.
        if (bitmapRect.isEmpty()) {
            return;
        }
        float marginX = bitmapRect.width() * MARGIN_FRACTION;
        float marginY = bitmapRect.height() * MARGIN_FRACTION;
        float left = bitmapRect.left + marginX;
        float top = bitmapRect.top + marginY;
        float right = bitmapRect.right - marginX;
        float bottom = bitmapRect.bottom - marginY;
        // Example: image 1000x500 gives margins 100 and 50, an 800x400 area; at ratio 1, 800/400 =
        // 2 is wider, so the width becomes 400 and left moves in by 200, leaving a centred 400x400
        // window.
        if (fixAspectRatio) {
            float ratio = targetAspectRatio();
            float width = right - left;
            float height = bottom - top;
            if (width / height > ratio) {
                float newWidth = height * ratio;
                left += (width - newWidth) / 2;
                right = left + newWidth;
            } else {
                float newHeight = width / ratio;
                top += (height - newHeight) / 2;
                bottom = top + newHeight;
            }
        }
        // These shared coordinates are what onDraw, findHandle and the handles read from here on.
        Edge.LEFT.setCoordinate(left);
        Edge.TOP.setCoordinate(top);
        Edge.RIGHT.setCoordinate(right);
        Edge.BOTTOM.setCoordinate(bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapRect.isEmpty()) {
            return;
        }
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        // Top and bottom bands span the image's full width, while the side strips cover only the
        // rows between top and bottom, so no area is dimmed twice.
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, top, maskPaint);
        canvas.drawRect(bitmapRect.left, bottom, bitmapRect.right, bitmapRect.bottom, maskPaint);
        canvas.drawRect(bitmapRect.left, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, bitmapRect.right, bottom, maskPaint);

        if (guidelines) {
            // Two lines each way, at one and two thirds of the window.
            float thirdWidth = (right - left) / 3;
            float thirdHeight = (bottom - top) / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(left + thirdWidth * i, top, left + thirdWidth * i, bottom, guidelinePaint);
                canvas.drawLine(left, top + thirdHeight * i, right, top + thirdHeight * i, guidelinePaint);
            }
        }

        // Drawn after the mask and guidelines so the border lies over them.
        canvas.drawRect(left, top, right, bottom, borderPaint);

        // Each corner gets two strokes of cornerLength, running inward along its two sides.
        canvas.drawLine(left, top, left + cornerLength, top, cornerPaint);
        canvas.drawLine(left, top, left, top + cornerLength, cornerPaint);
        canvas.drawLine(right, top, right - cornerLength, top, cornerPaint);
        canvas.drawLine(right, top, right, top + cornerLength, cornerPaint);
        canvas.drawLine(left, bottom, left + cornerLength, bottom, cornerPaint);
        canvas.drawLine(left, bottom, left, bottom - cornerLength, cornerPaint);
        canvas.drawLine(right, bottom, right - cornerLength, bottom, cornerPaint);
        canvas.drawLine(right, bottom, right, bottom - cornerLength, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views when disabled or before an image is
        // placed.
        if (!isEnabled() || bitmapRect.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedHandle = findHandle(event.getX(), event.getY());
                // Only a hit claims the gesture; a miss returns false on ACTION_DOWN, so the rest
                // of that gesture is not delivered here.
                return pressedHandle != null;
            case MotionEvent.ACTION_MOVE:
                if (pressedHandle == null) {
                    return false;
                }
                // With a fixed ratio the handle gets the target ratio so the edges it moves keep
                // the window's proportions.
                if (fixAspectRatio) {
                    pressedHandle.updateCropWindow(event.getX(), event.getY(), targetAspectRatio(), bitmapRect, snapRadius);
                } else {
                    pressedHandle.updateCropWindow(event.getX(), event.getY(), bitmapRect, snapRadius);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the handle ends the drag; later moves are ignored until a new press.
                pressedHandle = null;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    /** The handle under the touch: corners first, then sides, then the inside; null when none. */
    private Handle findHandle(float x, float y) {
        // Checks run in a set order: corners before sides, and sides before the inside, so a touch
        // at (120,130) on a window from 100 to 300 with a 48 px radius picks TOP_LEFT rather than
        // CENTER. When the window is narrower than twice the radius, a touch can be near both
        // sides, and the left and top checks win.
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        boolean nearLeft = Math.abs(x - left) <= handleRadius;
        boolean nearRight = Math.abs(x - right) <= handleRadius;
        boolean nearTop = Math.abs(y - top) <= handleRadius;
        boolean nearBottom = Math.abs(y - bottom) <= handleRadius;
        // Strict comparisons, so a touch exactly on an edge line does not count as between.
        boolean betweenX = x > left && x < right;
        boolean betweenY = y > top && y < bottom;

        if (nearLeft && nearTop) {
            return Handle.TOP_LEFT;
        } else if (nearRight && nearTop) {
            return Handle.TOP_RIGHT;
        } else if (nearLeft && nearBottom) {
            return Handle.BOTTOM_LEFT;
        } else if (nearRight && nearBottom) {
            return Handle.BOTTOM_RIGHT;
        } else if (nearLeft && betweenY) {
            return Handle.LEFT;
        } else if (nearRight && betweenY) {
            return Handle.RIGHT;
        } else if (nearTop && betweenX) {
            return Handle.TOP;
        } else if (nearBottom && betweenX) {
            return Handle.BOTTOM;
        } else if (betweenX && betweenY) {
            return Handle.CENTER;
        }
        // The touch is outside the window and farther than handleRadius from every edge.
        return null;
    }
}
