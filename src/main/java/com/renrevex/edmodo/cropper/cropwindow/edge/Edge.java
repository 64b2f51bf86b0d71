package com.renrevex.edmodo.cropper.cropwindow.edge;

import android.graphics.Rect;

import com.renrevex.edmodo.cropper.util.CropMath;

/**
 * The four edges of the crop window, each holding its coordinate in view pixels (x for LEFT and
 * RIGHT, y for TOP and BOTTOM). There is one crop window at a time, so the edges are shared.
 */
public enum Edge {
    /**
     * The order matters: opposite() adds 2 to the ordinal, and isNewRectangleOutOfBounds indexes
     * its array by ordinal.
     */
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /** The smallest width or height the window may be dragged to. */
    public static final int MIN_CROP_LENGTH_PX = 40;

    /**
     * Each constant exists once per process, so this coordinate is shared by every user of Edge.
     */
    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    public static float getWidth() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }

    private Edge opposite() {
        // This pairs LEFT with RIGHT and TOP with BOTTOM.
        return values()[(ordinal() + 2) % 4];
    }

    private boolean isVertical() {
        return this == LEFT || this == RIGHT;
    }

    /** Where this edge lies on the image's bounds. */
    private float boundOf(Rect imageRect) {
        switch (this) {
            case LEFT:
                return imageRect.left;
            case TOP:
                return imageRect.top;
            case RIGHT:
                return imageRect.right;
            default:
                return imageRect.bottom;
        }
    }

    /**
     * Moves this edge to the touch (x or y by its direction), snapping to the image bound within
     * snapRadius, and keeps it inside the image and at least the minimal length from the opposite
     * edge. With a fixed ratio the minimum grows so that the derived side stays long enough too.
     */
    public void adjustCoordinate(float x, float y, Rect imageRect, float imageSnapRadius, float aspectRatio) {
        float bound = boundOf(imageRect);
        float target = isVertical() ? x : y;
        // Snapping needs a distance strictly below the radius.
        if (Math.abs(target - bound) < imageSnapRadius) {
            target = bound;
        }
        // Example: a vertical edge at ratio 2 needs 80 px of width, so the height at that ratio
        // stays 40. A horizontal edge at ratio 0.5 needs 80 px of height.
        float minLength = MIN_CROP_LENGTH_PX * Math.max(1f, isVertical() ? aspectRatio : 1f / aspectRatio);
        float other = opposite().coordinate;
        if (this == LEFT || this == TOP) {
            // The image bound wins over the minimum length. If the opposite edge is closer than
            // minLength to the bound, this edge stops at the bound.
            target = Math.max(bound, Math.min(target, other - minLength));
        } else {
            target = Math.min(bound, Math.max(target, other + minLength));
        }
        coordinate = target;
    }

    /** Sets this edge from the other three so that the window has the given ratio. */
    public void adjustCoordinate(float aspectRatio) {
        switch (this) {
            case LEFT:
                // The derived coordinate is not clamped to the image here.
                coordinate = RIGHT.coordinate - CropMath.calculateWidth(TOP.coordinate, BOTTOM.coordinate, aspectRatio);
                break;
            case RIGHT:
                coordinate = LEFT.coordinate + CropMath.calculateWidth(TOP.coordinate, BOTTOM.coordinate, aspectRatio);
                break;
            case TOP:
                coordinate = BOTTOM.coordinate - CropMath.calculateHeight(LEFT.coordinate, RIGHT.coordinate, aspectRatio);
                break;
            default:
                coordinate = TOP.coordinate + CropMath.calculateHeight(LEFT.coordinate, RIGHT.coordinate, aspectRatio);
                break;
        }
    }

    /** Whether this edge is closer than margin to its image bound, or past it. */
    public boolean isOutsideMargin(Rect rect, float margin) {
        float inside = (this == LEFT || this == TOP) ? coordinate - boundOf(rect) : boundOf(rect) - coordinate;
        // A negative distance means the edge is past its bound.
        return inside < margin;
    }

    /** Puts this edge on its image bound; returns how far it moved. */
    public float snapToRect(Rect imageRect) {
        float old = coordinate;
        coordinate = boundOf(imageRect);
        // The result is positive when the edge moves right or down.
        return coordinate - old;
    }

    /**
     * Whether snapping edge to the image (its opposite edge moving back by as much) and then
     * deriving this edge from the ratio would put the window outside the image.
     */
    public boolean isNewRectangleOutOfBounds(Edge edge, Rect imageRect, float aspectRatio) {
        // This works on a copy; the shared edges don't move.
        float[] c = {LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate};
        float offset = edge.boundOf(imageRect) - c[edge.ordinal()];
        c[edge.ordinal()] += offset;
        // Example: LEFT at 50 with an image left of 0 gives an offset of -50, so RIGHT grows by 50
        // too.
        c[edge.opposite().ordinal()] -= offset;
        switch (this) {
            case LEFT:
                c[0] = c[2] - CropMath.calculateWidth(c[1], c[3], aspectRatio);
                break;
            case RIGHT:
                c[2] = c[0] + CropMath.calculateWidth(c[1], c[3], aspectRatio);
                break;
            case TOP:
                c[1] = c[3] - CropMath.calculateHeight(c[0], c[2], aspectRatio);
                break;
            default:
                c[3] = c[1] + CropMath.calculateHeight(c[0], c[2], aspectRatio);
                break;
        }
        // Lying exactly on a bound counts as inside.
        return c[0] < imageRect.left || c[1] < imageRect.top || c[2] > imageRect.right || c[3] > imageRect.bottom;
    }
}
