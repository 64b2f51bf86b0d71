package com.renrevex.edmodo.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.renrevex.edmodo.cropper.cropwindow.edge.Edge;

/**
 * The parts of the crop window a touch can drag: four corners, four sides and the middle.
 */
public enum Handle {
    /**
     * Each constant holds one handle object for the process. A corner names its top or bottom edge
     * first, then its left or right one.
     */
    TOP_LEFT(new CornerHandle(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CornerHandle(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CornerHandle(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CornerHandle(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new VerticalHandle(Edge.LEFT)),
    TOP(new HorizontalHandle(Edge.TOP)),
    RIGHT(new VerticalHandle(Edge.RIGHT)),
    BOTTOM(new HorizontalHandle(Edge.BOTTOM)),
    CENTER(new CenterHandle());

    private final BaseHandle handle;

    Handle(BaseHandle handle) {
        this.handle = handle;
    }

    /** Drags freely: each edge of this handle follows the touch. */
    public void updateCropWindow(float x, float y, Rect imageRect, float snapRadius) {
        handle.adjustEdges(x, y, imageRect, snapRadius);
    }

    /** Drags keeping the window at the target ratio (width / height). */
    public void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        // The ratio is width / height and comes from CropOverlayView.targetAspectRatio.
        handle.updateHandle(x, y, targetAspectRatio, imageRect, snapRadius);
    }
}
