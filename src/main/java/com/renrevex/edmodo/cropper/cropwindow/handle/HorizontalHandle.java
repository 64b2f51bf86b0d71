package com.renrevex.edmodo.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.renrevex.edmodo.cropper.util.CropMath;
import com.renrevex.edmodo.cropper.cropwindow.edge.Edge;

/**
 * Handler for Dragging a horizontal handle. Handles snapping to the expected aspect ratio.
 */
class HorizontalHandle extends BaseHandle {
    private Edge edge;

    /**
     * Creates new horizontal handler for adjustable window.
     *
     * @param edge the horizontal edge typically either top or bottom of image rectangle
     */
    HorizontalHandle(Edge edge) {
        // Only the first slot is used, and the second stays null.
        super(edge, null);
        this.edge = edge;
    }

    @Override
    void updateHandle(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        // The dragged edge follows the touch first. The width is then derived from the resulting
        // height.
        edge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);

        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        // Spread the width change equally over both sides to keep the aspect ratio.
        float newWidth = CropMath.calculateWidth(top, bottom, targetAspectRatio);
        float currentWidth = right - left;
        // For example, newWidth 240 and currentWidth 200 give offset 20, so left moves 20 outward
        // and right moves 20 outward.
        float offset = (newWidth - currentWidth) / 2f;

        left -= offset;
        right += offset;


        Edge.LEFT.setCoordinate(left);
        Edge.RIGHT.setCoordinate(right);


        // A side is snapped back only if snapping would not push the rectangle out of the image.
        // The dragged edge is then recomputed from the ratio.
        if (Edge.LEFT.isOutsideMargin(imageRect, snapRadius)
                && !edge.isNewRectangleOutOfBounds(Edge.LEFT, imageRect, targetAspectRatio)) {
            offset = Edge.LEFT.snapToRect(imageRect);
            Edge.RIGHT.offset(-offset);
            edge.adjustCoordinate(targetAspectRatio);
        }
        // There is no else, so this check sees the coordinates already corrected for the left
        // side.
        if (Edge.RIGHT.isOutsideMargin(imageRect, snapRadius)
                && !edge.isNewRectangleOutOfBounds(Edge.RIGHT, imageRect, targetAspectRatio)) {
            offset = Edge.RIGHT.snapToRect(imageRect);
            Edge.LEFT.offset(-offset);
            edge.adjustCoordinate(targetAspectRatio);
        }
    }
}
