package com.prinotix.turn.util;

/**
 * The name some classes use for the app's log, {@link OkHttpLogger}.
 */
public class Logger extends OkHttpLogger {
}
