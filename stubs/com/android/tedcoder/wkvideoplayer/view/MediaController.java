package com.android.tedcoder.wkvideoplayer.view;

/**
 * Stand-in for wkvideoplayer: only the player's page types are called for.
 */
public final class MediaController {
    public enum PageType {
        EXPAND,
        SHRINK
    }

    private MediaController() {
    }
}
