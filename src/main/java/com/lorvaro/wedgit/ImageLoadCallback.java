package com.lorvaro.wedgit;

/**
 * Told when a downloaded picture is on disk.
 */
public interface ImageLoadCallback {
    /**
     * Carries no argument, so the receiver must already know which file is meant.
     */
    void onImageLoaded();
}
