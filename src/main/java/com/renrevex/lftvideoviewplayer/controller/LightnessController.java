/*
 * Reads and sets an activity window's brightness on a 0 to 255 scale, converting to and from the
 * window's 0 to 1 screenBrightness.
 */
package com.renrevex.lftvideoviewplayer.controller;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Brightness (1-255) of the player's window; a window that sets none follows the system's.
 */
public class LightnessController {

    public static int getLightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative value means the window sets none, so the system setting is read instead, with
        // 128 when it is missing; 0.5 gives 127.
        if (brightness >= 0) {
            return (int) (brightness * 255);
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public static void setLightness(Activity activity, int lightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = lightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
