package com.renrevex.lftvideoviewplayer.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * Formats milliseconds as minutes and seconds from a Date, so the minutes wrap at one hour
     * (3,725,000 ms gives "02:05"). The result also depends on the default time zone's offset.
     */
    public static String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        String timeStr = format.format(new Date(time));
        return timeStr;
    }

    public static String formatVideoTime(int pos, int duration) {
        return formatTime(pos) + "/" + formatTime(duration);
    }

}
