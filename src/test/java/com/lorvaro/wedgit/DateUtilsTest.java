/*
 * Checks the date labels against times written in the server's "yyyy-MM-dd HH:mm:ss" form. The
 * times are built relative to the current clock, so the relative labels hold whatever day the
 * tests run.
 */
package com.lorvaro.wedgit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The day headers of the history lists, the comment times and the times in file names. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    /**
     * Locale.US keeps the digits and pattern in server form whatever the default locale is.
     */
    private static String server(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }

    /**
     * Noon keeps the time well away from midnight, so shifting by whole days never crosses into a
     * neighbouring day.
     */
    private static Calendar daysAgoAtNoon(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        return calendar;
    }

    @Test
    public void dayHeaders() {
        assertEquals("今天", DateUtils.formatRelativeDay(server(Calendar.getInstance())));
        assertEquals("昨天", DateUtils.formatRelativeDay(server(daysAgoAtNoon(1))));
        Calendar longAgo = daysAgoAtNoon(0);
        // Only the date changes and noon stays, which is far enough back to get the full date
        // instead of a relative label.
        longAgo.set(2019, Calendar.MARCH, 5);
        assertEquals("2019年03月05日", DateUtils.formatRelativeDay(server(longAgo)));
        assertEquals("2019-03-05", DateUtils.formatDate(server(longAgo)));
        assertEquals("not a time", DateUtils.formatRelativeDay("not a time"));
    }

    @Test
    public void relativeTimes() {
        Calendar now = Calendar.getInstance();
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MINUTE, -5);
        // Just after midnight, five minutes earlier falls on the previous day, where a different
        // label applies.
        if (earlier.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
            assertEquals("5分钟前", DateUtils.getRelativeTime(server(earlier)));
        }
        assertEquals("刚刚", DateUtils.getRelativeTimeShort(server(now)));
        assertEquals("昨天 12:00", DateUtils.getRelativeTime(server(daysAgoAtNoon(1))));
        assertEquals("昨天", DateUtils.getRelativeTimeShort(server(daysAgoAtNoon(1))));
        // An unparseable time gives "" here, while formatRelativeDay returns its input unchanged.
        assertEquals("", DateUtils.getRelativeTime("?"));
    }

    @Test
    public void fileNameTimes() {
        Calendar calendar = Calendar.getInstance();
        // Both formatters give fourteen digits with no milliseconds: 2024-03-05 14:07:09 becomes
        // 20240305140709.
        calendar.set(2024, Calendar.MARCH, 5, 14, 7, 9);
        assertEquals("20240305140709", DateUtils.formatTimeMillis(calendar.getTimeInMillis()));
        assertEquals("20240305140709", DateFormatter.formatTime(calendar.getTimeInMillis()));
    }
}
