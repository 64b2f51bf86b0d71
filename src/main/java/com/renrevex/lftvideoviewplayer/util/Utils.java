package com.renrevex.lftvideoviewplayer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Utils {

    /**
     * Formats milliseconds as minutes and seconds, with the hours in front from one hour on
     * (3,725,000 ms gives "1:02:05").
     */
    public static String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat(time >= 3600000 ? "H:mm:ss" : "mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timeStr = format.format(new Date(time));
        return timeStr;
    }

    public static String formatVideoTime(int pos, int duration) {
        return formatTime(pos) + "/" + formatTime(duration);
    }

}
