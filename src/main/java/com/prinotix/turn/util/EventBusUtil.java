package com.prinotix.turn.util;

/**
 * The name some screens use for {@link EventBusUtils}.
 */
public class EventBusUtil extends EventBusUtils {
}
