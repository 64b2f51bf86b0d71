package com.renrevex.android.dxcamera.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the camera's image work; shutdown drops what is still queued, and the
 * next execute starts a new thread.
 */
public class TaskRunner {
    private static ExecutorService executor;

    public static synchronized void execute(Runnable task) {
        if (executor == null) {
            // There is a single thread, so tasks run one at a time in the order they were given.
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(task);
    }

    public static synchronized void shutdown() {
        if (executor != null) {
            // shutdownNow also interrupts the task that is running, so tasks must tolerate
            // interruption.
            executor.shutdownNow();
            executor = null;
        }
    }
}
