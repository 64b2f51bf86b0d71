/*
 * Build-time flags and identifiers for the app, all compile-time constants.
 */
package com.prinotix.turn;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.prinotix.turn";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "dxh";
    public static final int VERSION_CODE = 1101;
    public static final String VERSION_NAME = "9.5.1";
    /**
     * Being true here makes isTestVersion false and ApiConstants.IS_ONLINE_ENV true.
     */
    public static final boolean IS_RELEASE_FLAG = true;
    /** A test build shows the "测试版本" label. */
    public static final boolean isTestVersion = !IS_RELEASE_FLAG;
}
