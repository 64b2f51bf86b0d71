package com.prinotix.turn.util;

/**
 * The name some screens use for the app's worker, {@link BackgroundExecutor}.
 */
public class ThreadPoolUtil extends BackgroundExecutor {
}
