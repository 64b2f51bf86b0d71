/*
 * Checks that ImageUrlUtils' url builders append an image-resize parameter, joining it with "?" or
 * "&" depending on whether the url already has a query, and that a local file path is returned
 * unchanged.
 */
package com.prinotix.turn.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Covers ask for a percentage of the picture, full-width pictures for a width in pixels. */
@RunWith(RobolectricTestRunner.class)
public class ImageUrlUtilsTest {

    @Test
    public void resizeStepFollowsTheSize() {
        assertEquals("https://oss.example/a.jpg?x-oss-process=image/resize,p_40",
                ImageUrlUtils.getScaledUrl("https://oss.example/a.jpg", 40));
        // The url already carries ?v=1, so the resize parameter is joined with "&" instead of "?".
        assertEquals("https://oss.example/a.jpg?v=1&x-oss-process=image/resize,w_1080",
                ImageUrlUtils.resizeUrl("https://oss.example/a.jpg?v=1", 1080));
        assertEquals("https://oss.example/a.jpg?x-oss-process=image/resize,m_lfit,w_990,h_450",
                ImageUrlUtils.getResizedUrl("https://oss.example/a.jpg", 990, 450));
        // A path with no scheme is left untouched, even when a percentage is given.
        assertEquals("/sdcard/a.jpg", ImageUrlUtils.getResizedUrl("/sdcard/a.jpg", 50));
    }
}
