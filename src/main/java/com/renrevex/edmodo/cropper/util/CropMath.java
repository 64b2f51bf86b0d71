package com.renrevex.edmodo.cropper.util;

/**
 * Sizes of the crop window by its aspect ratio (width / height).
 */
public class CropMath {

    /**
     * The aspect ratio (width / height) of the window with these edges; the corner handles compare
     * it with the target ratio to choose which edge leads.
     */
    public static float computeDistance(float left, float top, float right, float bottom) {
        // Float division: a zero height gives Infinity, or NaN if the width is zero too, rather
        // than an exception.
        return (right - left) / (bottom - top);
    }

    /** The width that a window between top and bottom has at this ratio. */
    public static float calculateWidth(float top, float bottom, float targetAspectRatio) {
        // Example: top 100, bottom 400, ratio 4/3 gives a width of 400.
        return (bottom - top) * targetAspectRatio;
    }

    /** The height that a window between left and right has at this ratio. */
    public static float calculateHeight(float left, float right, float targetAspectRatio) {
        // Example: left 0, right 400, ratio 4/3 gives a height of 300.
        return (right - left) / targetAspectRatio;
    }
}
