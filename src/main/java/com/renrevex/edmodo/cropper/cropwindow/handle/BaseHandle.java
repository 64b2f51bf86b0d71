package com.renrevex.edmodo.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.renrevex.edmodo.cropper.util.CropMath;
import com.renrevex.edmodo.cropper.cropwindow.edge.Edge;
import com.renrevex.edmodo.cropper.cropwindow.edge.EdgePair;

/**
 * Handlers for dragging a corner/side of crop window.
 */
abstract class BaseHandle {
    /**
     * Default margin offset when calculating aspect ratio for corner snapping.
     */
    private static final float UNIT_MARGIN = 1.0f;
    /**
     * A single shared instance: orderEdges overwrites its fields on every call, and adjustEdges
     * reads the last ordering.
     */
    private EdgePair edgePair;
    private Edge firstEdge;
    private Edge secondEdge;

    /**
     * Either edge may be null. firstEdge is expected to be TOP or BOTTOM and secondEdge LEFT or
     * RIGHT, matching CornerHandle's argument order.
     */
    BaseHandle(Edge firstEdge, Edge secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
        this.edgePair = new EdgePair(firstEdge, secondEdge);
    }

    /**
     * Determines the score of the window the touch position would give, compared against the target aspect ratio.
     */
    private float computeScore(float x, float y) {
        float scoreHorizontal;
        // For this handle's own edges use the touch position, for the others their current coordinate.
        float secondEdgeX = secondEdge != Edge.LEFT ? Edge.LEFT.getCoordinate() : x;
        float firstEdgeX = firstEdge != Edge.TOP ? Edge.TOP.getCoordinate() : y;
        float secondEdgeY = secondEdge != Edge.RIGHT ? Edge.RIGHT.getCoordinate() : x;
        float firstEdgeY = firstEdge != Edge.BOTTOM ? Edge.BOTTOM.getCoordinate() : y;

        // The result is compared directly against targetAspectRatio in orderEdges.
        scoreHorizontal = CropMath.computeDistance(secondEdgeX, firstEdgeX, secondEdgeY, firstEdgeY);
        return scoreHorizontal;
    }

    EdgePair getEdgePair() {
        return edgePair;
    }

    /**
     * Sort the edges to maintain an expected aspect ratio / value. This is called on corner handles only.
     *
     * @param x                the horizontal movement of this edge needs to maintain aspect ratio while snapping to rectangle
     * @param y                the vertical movement of this edge needs to maintain aspect ratio while snapping to rectangle
     * @param targetAspectRatio the width/height aspect ratio to maintain when resizing
     * @return the edge pair sorted in order of importance
     */
    EdgePair orderEdges(float x, float y, float targetAspectRatio) {
        // If the score is above the target, the vertical edge leads. If it is equal or lower, the
        // horizontal edge leads.
        if (computeScore(x, y) > targetAspectRatio) {
            edgePair.firstEdge = secondEdge;
            edgePair.secondEdge = firstEdge;
        } else {
            edgePair.firstEdge = firstEdge;
            edgePair.secondEdge = secondEdge;
        }
        return edgePair;
    }

    /**
     * Updates the coordinates of edges depending on movement of dragging handle.
     *
     * @param imageRect  image bounding rectangle
     * @param snapRadius the max distance in screen pixels at which dragging the handle will snap to the bounds
     */
    abstract void updateHandle(float x, float y, float aspectRatio, Rect imageRect, float snapRadius);

    /**
     * By default each non-null edge follows the touch, with UNIT_MARGIN (1.0) passed where
     * subclasses pass targetAspectRatio.
     */
    void adjustEdges(float x, float y, Rect imageRect, float snapRadius) {
        // Adjust the coordinates of the edge, whilst maintaining the expected aspect ratio / value.
        EdgePair activeEdges = getEdgePair();
        Edge primaryEdge = activeEdges.firstEdge;
        Edge secondaryEdge = activeEdges.secondEdge;

        if (primaryEdge != null) {
            primaryEdge.adjustCoordinate(x, y, imageRect, snapRadius, UNIT_MARGIN);
        }
        if (secondaryEdge != null) {
            secondaryEdge.adjustCoordinate(x, y, imageRect, snapRadius, UNIT_MARGIN);
        }
    }
}
