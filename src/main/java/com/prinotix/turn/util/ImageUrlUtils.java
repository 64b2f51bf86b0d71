package com.prinotix.turn.util;

import android.text.TextUtils;

/**
 * Asks the image server (object storage with image processing) for a smaller copy of a picture,
 * by adding a resize step to its url. A size of 1 to 100 is a percentage of the original
 * ("...jpg?x-oss-process=image/resize,p_40"), a larger one a width in pixels
 * ("...,w_1080"); width and height together fit the picture into that box. Urls that are not
 * http(s), or already ask for processing, come back unchanged. The screens call this one job
 * under many names.
 */
public class ImageUrlUtils {

    private static final String PROCESS = "x-oss-process=image/resize,";

    public static String resizeUrl(String url, int size) {
        // A size of zero or below leaves the url unchanged.
        if (size <= 0) {
            return url;
        }
        // 100 is still a percentage (p_100); 101 is already a width (w_101).
        return withProcess(url, size <= 100 ? "p_" + size : "w_" + size);
    }

    public static String resizeUrl(String url, int width, int height) {
        if (width <= 0 || height <= 0) {
            // With one side missing, the other acts as a single size: (0, 600) gives w_600, (0,
            // 80) gives p_80, and (0, 0) returns the url unchanged.
            return resizeUrl(url, Math.max(width, height));
        }
        // For example, (800, 600) appends m_lfit,w_800,h_600.
        return withProcess(url, "m_lfit,w_" + width + ",h_" + height);
    }

    private static String withProcess(String url, String spec) {
        // startsWith("http") also covers https. An existing x-oss-process parameter stops a second
        // step from being added.
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || url.contains("x-oss-process=")) {
            return url;
        }
        // "a.jpg?v=2" with size 40 becomes "a.jpg?v=2&x-oss-process=image/resize,p_40".
        return url + (url.contains("?") ? "&" : "?") + PROCESS + spec;
    }

    /**
     * All names below forward to the two resizeUrl overloads and add nothing of their own.
     */
    public static String getResizedUrl(String url, int size) {
        return resizeUrl(url, size);
    }

    public static String getResizedUrl(String url, int width, int height) {
        return resizeUrl(url, width, height);
    }

    public static String getScaledUrl(String url, int size) {
        return resizeUrl(url, size);
    }

    public static String getSizedUrl(String url, int size) {
        return resizeUrl(url, size);
    }

    public static String getSizedImageUrl(String url, int size) {
        return resizeUrl(url, size);
    }

    public static String formatImageUrl(String url, int size) {
        return resizeUrl(url, size);
    }

    public static String buildImageUrl(String url, int size) {
        return resizeUrl(url, size);
    }

    public static String compressUrl(String url, int size) {
        return resizeUrl(url, size);
    }

    public static String getThumbUrl(String url, int size) {
        return resizeUrl(url, size);
    }

    public static String getThumbnailUrl(String url, int size) {
        return resizeUrl(url, size);
    }

    public static String buildSizedUrl(String url, int width, int height) {
        return resizeUrl(url, width, height);
    }

    public static String buildResizedUrl(String url, int width, int height) {
        return resizeUrl(url, width, height);
    }

    public static String getFixedSizeUrl(String url, int width, int height) {
        return resizeUrl(url, width, height);
    }
}
