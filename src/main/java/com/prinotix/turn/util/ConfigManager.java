/*
 * One instance, created when the class loads, keeps the application context that init is given.
 */
package com.prinotix.turn.util;

import android.content.Context;

/**
 * 应用配置：初始化时记下应用的Context。
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private Context mContext;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Storing the application context means this long-lived singleton never holds on to an
        // activity.
        mContext = context.getApplicationContext();
    }
}
