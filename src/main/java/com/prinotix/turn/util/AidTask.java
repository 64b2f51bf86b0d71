package com.prinotix.turn.util;

/**
 * Side work of the file downloads (bookkeeping, deleting files), run on the app's worker.
 */
public class AidTask {

    /**
     * Returns BackgroundExecutor.getInstance() itself, not a separate pool.
     */
    public static BackgroundExecutor getThreadPool() {
        return BackgroundExecutor.getInstance();
    }
}
