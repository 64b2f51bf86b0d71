/*
 * Tracks back presses in static state: the first press shows a toast, flushes the page cache and
 * stamps the time, and a press less than 2500 ms later calls TimerManager.checkSignature and
 * returns true.
 */
package com.prinotix.turn.util;

import com.renrevex.data.CacheManager;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.service.TimerManager;

public class BackPressHelper {
    private static final long BACK_PRESS_INTERVAL = 2500;
    /**
     * Starting at 0 makes the very first press always fall outside the interval.
     */
    private static long lastBackPressTime = 0;

    public static boolean handleExitPress() {
        long now = System.currentTimeMillis();
        // a second press within the interval exits
        if (now - lastBackPressTime < BACK_PRESS_INTERVAL) {
            TimerManager.checkSignature(MyApplication.instance);
            return true;
        }else{
            ToastMgr.builder.show("再按一次退出");
            CacheManager.getInstance().getPageCache().flush();
            lastBackPressTime = now;

        }
        return false;

    }
}
