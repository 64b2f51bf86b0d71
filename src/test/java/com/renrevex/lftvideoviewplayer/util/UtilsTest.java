/*
 * Checks formatVideoTime under a non-default time zone. For example, 5000 ms gives 00:05 and
 * 3725000 ms, which is 1 h 2 min 5 s, gives 1:02:05, and the original default zone is restored in
 * finally.
 */
package com.renrevex.lftvideoviewplayer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TimeZone;

/** The player's time label: position and length of the video. */
public class UtilsTest {

    @Test
    public void theTimesAreTheVideosOwnInAnyZoneAndPastAnHour() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("00:05/1:02:05", Utils.formatVideoTime(5000, 3725000));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
