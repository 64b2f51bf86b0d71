package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for Umeng share: the context the share SDK keeps once it is set up. Nothing in the code
 * sets it up, so it stays null.
 */
public class DeviceConfig {
    public static Context context;
}
