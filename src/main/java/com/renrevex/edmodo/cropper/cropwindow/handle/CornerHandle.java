package com.renrevex.edmodo.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.renrevex.edmodo.cropper.cropwindow.edge.Edge;
import com.renrevex.edmodo.cropper.cropwindow.edge.EdgePair;

/**
 * Handler for Dragging a corner handle. Handles snapping to the expected aspect ratio.
 */
class CornerHandle extends BaseHandle {
    /**
     * Creates new corner handler for adjustable window.
     *
     * @param horizontalEdge the horizontal edge associated with this corner handler
     * @param verticalEdge   the vertical edge associated with this corner handler
     */
    CornerHandle(Edge horizontalEdge, Edge verticalEdge) {
        super(horizontalEdge, verticalEdge);
    }

    @Override
    void updateHandle(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        // Start with the initial vertical edge and horizontal edge.
        EdgePair activeEdges = orderEdges(x, y, targetAspectRatio);

        // orderEdges decides which edge follows the touch and which one is derived from the ratio.
        Edge primaryEdge = activeEdges.firstEdge;
        Edge secondaryEdge = activeEdges.secondEdge;

        // Adjust the coordinates of the edge, whilst maintaining the expected aspect ratio / value.
        primaryEdge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        // The secondary edge ignores the touch and is derived from the primary edge and the ratio.
        secondaryEdge.adjustCoordinate(targetAspectRatio);

        // Make sure the window stays in bounds. If it isn't, we will 'fix'
        // the window to stay in bounds.
        if (secondaryEdge.isOutsideMargin(imageRect, snapRadius)) {
            // We are out of bounds, realign edges and fix to the correct aspect ratio.
            secondaryEdge.snapToRect(imageRect);
            // After the secondary edge snaps, the primary edge is derived again so the ratio
            // holds. It then no longer follows the touch exactly.
            primaryEdge.adjustCoordinate(targetAspectRatio);
        }
    }
}
