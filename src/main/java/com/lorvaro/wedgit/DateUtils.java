package com.lorvaro.wedgit;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them. Server times come as "yyyy-MM-dd HH:mm:ss" (or without
 * seconds, or the day alone); times written into file names are "yyyyMMddHHmmss".
 */
public class DateUtils {

    /**
     * Order matters: parse reads a leading match, so the longer form must come first. Otherwise
     * "HH:mm" would take "2024-03-05 14:07:09" and drop the seconds.
     */
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * A time for a file name: 2024-03-05 14:07:09 gives "20240305140709".
     */
    public static String formatTimeMillis(long millis) {
        return format("yyyyMMddHHmmss", millis);
    }

    /**
     * Now, as {@link #formatTimeMillis}.
     */
    public static String getCurrentDateTime() {
        return formatTimeMillis(System.currentTimeMillis());
    }

    /**
     * The day of a server time, "2024-03-05 14:07:09" gives "2024-03-05"; a text that is no
     * time comes back as it is.
     */
    public static String formatDate(String time) {
        Date date = parse(time);
        return date == null ? time : format("yyyy-MM-dd", date.getTime());
    }

    /**
     * The day header of a list: "今天", "昨天", "03月05日" in this year, "2023年03月05日" before.
     * A text that is no time comes back as it is.
     */
    public static String formatRelativeDay(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        int days = daysBefore(date);
        if (days == 0) {
            return "今天";
        }
        if (days == 1) {
            return "昨天";
        }
        return format(isThisYear(date) ? "MM月dd日" : "yyyy年MM月dd日", date.getTime());
    }

    /**
     * "刚刚" within a minute, "5分钟前", "3小时前" today, "昨天 14:07", then "2024-03-05 14:07".
     * Empty when the text is no time.
     */
    public static String getRelativeTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        String recent = recentText(date);
        if (recent != null) {
            return recent;
        }
        if (daysBefore(date) == 1) {
            return "昨天 " + format("HH:mm", date.getTime());
        }
        return format("yyyy-MM-dd HH:mm", date.getTime());
    }

    /**
     * As {@link #getRelativeTime} for today, then "昨天", "03-05" in this year, "2023-03-05"
     * before. A text that is no time comes back as it is.
     */
    public static String getRelativeTimeShort(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        String recent = recentText(date);
        if (recent != null) {
            return recent;
        }
        if (daysBefore(date) == 1) {
            return "昨天";
        }
        return format(isThisYear(date) ? "MM-dd" : "yyyy-MM-dd", date.getTime());
    }

    /** "刚刚", "n分钟前" or "n小时前" for a time earlier today (or a little ahead); else null. */
    private static String recentText(Date date) {
        // Taken before the day check. A later time today gives a negative value, which is under
        // MINUTE, so it shows "刚刚".
        long ago = System.currentTimeMillis() - date.getTime();
        if (daysBefore(date) != 0) {
            return null;
        }
        if (ago < MINUTE) {
            return "刚刚";
        }
        if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        }
        return ago / HOUR + "小时前";
    }

    /** Whole calendar days from the date's day to today: 0 today, 1 yesterday. */
    private static int daysBefore(Date date) {
        Calendar day = startOfDay(date.getTime());
        Calendar today = startOfDay(System.currentTimeMillis());
        int days = 0;
        // Stops counting past 1, so three days ago gives 2, not 3. A day after today never enters
        // the loop and gives 0, the same as today.
        while (day.before(today)) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            days++;
            if (days > 1) {
                break;
            }
        }
        return days;
    }

    /**
     * Midnight in the device's default time zone, so day edges follow the phone's clock setting.
     */
    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static boolean isThisYear(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Compares calendar years in the default time zone; no other field is checked.
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    private static Date parse(String time) {
        // Null and "" both give null, which the callers treat as no time.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        for (String pattern : SERVER_PATTERNS) {
            // A new formatter each time, as SimpleDateFormat is not thread-safe. With lenient
            // parsing off, "2024-13-40" fails here instead of rolling into the next year.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                // Surrounding spaces are ignored. Text after a full match is ignored too, since
                // parse needs only a leading match.
                return format.parse(time.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String format(String pattern, long millis) {
        // Uses the default time zone, like parse, so a parsed time formats back to the same wall
        // clock.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
