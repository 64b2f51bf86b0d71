package com.renrevex.android.dxcamera.util;

/**
 * Decides when the camera's horizontal guide follows the "phone lies flat" state: only when that
 * state changes, so the guide does not flicker on repeated readings.
 */
public class LayoutPolicy {
    private static final LayoutPolicy INSTANCE = new LayoutPolicy();

    private Boolean lastUnknownState;

    public static LayoutPolicy getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two readings arriving together cannot both compare against the same old
     * state.
     */
    public synchronized boolean shouldHideHorizontal(boolean unknownState) {
        // The first call always reports a change, because no state has been recorded yet.
        boolean changed = lastUnknownState == null || lastUnknownState != unknownState;
        lastUnknownState = unknownState;
        return changed;
    }
}
