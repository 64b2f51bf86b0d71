package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK: there is no share service to set up.
 */
public final class ShareSDK {
    private ShareSDK() {
    }

    /**
     * Sets up nothing, unlike ShareSDK.
     */
    public static void initSDK(Context context) {
    }
}
