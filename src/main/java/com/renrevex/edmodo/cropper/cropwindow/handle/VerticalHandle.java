package com.renrevex.edmodo.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.renrevex.edmodo.cropper.util.CropMath;
import com.renrevex.edmodo.cropper.cropwindow.edge.Edge;

/**
 * Handler for Dragging a vertical handle. Handles snapping to the expected aspect ratio.
 */
class VerticalHandle extends BaseHandle {
    /**
     * The vertical edge typically either left or right of image rectangle.
     */
    private Edge edge;

    VerticalHandle(Edge edge) {
        // Only the second slot is used, and the first stays null.
        super(null, edge);
        this.edge = edge;
    }

    @Override
    void updateHandle(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        // The dragged edge follows the touch first. The height is then derived from the resulting
        // width.
        edge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        // Spread the height change equally over both sides to keep the aspect ratio.
        float newHeight = CropMath.calculateHeight(left, right, targetAspectRatio);
        float currentheight = bottom - top;
        // For example, newHeight 150 and currentheight 100 give offset 25, so top moves 25 up and
        // bottom moves 25 down.
        float offset = (newHeight - currentheight) / 2f;

        top -= offset;
        bottom += offset;

        Edge.TOP.setCoordinate(top);
        Edge.BOTTOM.setCoordinate(bottom);

        // A side is snapped back only if snapping keeps the rectangle inside the image. The
        // dragged edge is then re-derived from the ratio.
        if (Edge.TOP.isOutsideMargin(imageRect, snapRadius)
                && !edge.isNewRectangleOutOfBounds(Edge.TOP, imageRect, targetAspectRatio)) {
            offset = Edge.TOP.snapToRect(imageRect);
            Edge.BOTTOM.offset(-offset);
            edge.adjustCoordinate(targetAspectRatio);
        }
        // There is no else, so this check sees the coordinates already corrected for the top side.
        if (Edge.BOTTOM.isOutsideMargin(imageRect, snapRadius)
                && !edge.isNewRectangleOutOfBounds(Edge.BOTTOM, imageRect, targetAspectRatio)) {
            offset = Edge.BOTTOM.snapToRect(imageRect);
            Edge.TOP.offset(-offset);
            edge.adjustCoordinate(targetAspectRatio);
        }
    }
}
