package com.prinotix.turn.util;

/**
 * The name some screens use for the input focusing of {@link AppUtils}.
 */
public class DeviceStateUtil extends AppUtils {
}
