package com.prinotix.turn.util;

/**
 * The name some screens use for the app's log, {@link OkHttpLogger}.
 */
public class LogUtils extends OkHttpLogger {
}
