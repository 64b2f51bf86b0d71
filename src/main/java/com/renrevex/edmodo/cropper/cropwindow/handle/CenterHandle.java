package com.renrevex.edmodo.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.renrevex.edmodo.cropper.cropwindow.edge.Edge;

/**
 * Handler for dragging the center handle. Moves the whole crop window to the touch location.
 */
class CenterHandle extends BaseHandle {

    /**
     * No edges of its own: the whole window moves, so both slots are null and adjustEdges is
     * overridden so it never reads them.
     */
    CenterHandle() {
        super(null, null);
    }

    @Override
    void updateHandle(float x, float y, float targetAspectRatio, Rect imageRect,
                      float snapRadius) {
        // The aspect ratio is not used, because moving the window keeps its width and height.
        adjustEdges(x, y, imageRect, snapRadius);
    }

    @Override
    void adjustEdges(float x, float y, Rect imageRect, float snapRadius) {
        // Get our current coordinates
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        // Center the crop window to the touch location.
        float offsetX = x - (left + right) / 2;
        // For example, left 100, right 300 and touch x 250 give offsetX = 250 - 200 = 50.
        float offsetY = y - (top + bottom) / 2;

        // Update the edges.
        Edge.LEFT.offset(offsetX);
        Edge.TOP.offset(offsetY);
        Edge.RIGHT.offset(offsetX);
        Edge.BOTTOM.offset(offsetY);

        // Make sure the window stays within bounds.
        // If it goes out of bounds, realign it to be
        // within the edges of the image.
        if (Edge.LEFT.isOutsideMargin(imageRect, snapRadius)) {
            // The value snapToRect returns is applied to the opposite edge as well, so the window
            // shifts instead of changing width.
            float offset = Edge.LEFT.snapToRect(imageRect);
            Edge.RIGHT.offset(offset);
        } else if (Edge.RIGHT.isOutsideMargin(imageRect, snapRadius)) {
            float offset = Edge.RIGHT.snapToRect(imageRect);
            Edge.LEFT.offset(offset);
        }

        // Each axis is corrected on its own, and on each axis only one side is corrected.
        if (Edge.TOP.isOutsideMargin(imageRect, snapRadius)) {
            float offset = Edge.TOP.snapToRect(imageRect);
            Edge.BOTTOM.offset(offset);

        } else if (Edge.BOTTOM.isOutsideMargin(imageRect, snapRadius)) {
            float offset = Edge.BOTTOM.snapToRect(imageRect);
            Edge.TOP.offset(offset);
        }
    }
}
