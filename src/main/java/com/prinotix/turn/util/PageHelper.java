package com.prinotix.turn.util;

import android.content.Intent;

import com.prinotix.turn.MyApplication;
import com.prinotix.turn.PreloadService;

/**
 * Keeps the coaching answer page warm while the home page is open: start() has PreloadService
 * load it in the background, so the first 导学号 opened from the home page shows quickly;
 * release() stops the service again.
 */
public class PageHelper {

    public void start() {
        // Started with the application instance, so the service is not tied to the calling screen.
        PreloadService.startPreload(MyApplication.instance);
    }

    public void release() {
        // Stopping a service that is not running does nothing, so release() also works without a
        // prior start().
        MyApplication.instance.stopService(new Intent(MyApplication.instance, PreloadService.class));
    }
}
