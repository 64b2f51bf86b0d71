/*
 * Runs submitted Runnables one at a time, in submission order, on one worker thread.
 */
package com.prinotix.turn.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private ExecutorService executor;

    /**
     * Holder idiom: the shared pool is built on the first getInstance call, when this class is
     * loaded.
     */
    private static class InstanceHolder {
        public static BackgroundExecutor instance = new BackgroundExecutor();
    }

    public static BackgroundExecutor getInstance() {
        return BackgroundExecutor.InstanceHolder.instance;
    }

    public BackgroundExecutor() {
        this.executor = Executors.newFixedThreadPool(1);
    }

    public void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

}
