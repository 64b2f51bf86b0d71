package com.renrevex.reg.a;

/**
 * How the scanners frame the picture: the scan box is a centred square of this share of the
 * screen's shorter side.
 */
public class CaptureConfig {
    /**
     * On a 1080-px short side the box is 756 px square.
     */
    public static final float FRAME_SIZE_FRACTION = 0.7f;
}
