package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static date helpers. Every overload without a format argument uses the single shared
 * DEFAULT_FORMAT. SimpleDateFormat keeps mutable parse and format state, so that instance must be
 * used from one thread at a time.
 */
public class DateUtils {
    /**
     * 1毫秒
     */
    public static final int MSEC = 1;
    /**
     * 1秒
     */
    public static final int SEC = 1000;
    /**
     * 1分钟
     */
    public static final int MIN = 60000;
    /**
     * 1小时
     */
    public static final int HOUR = 3600000;
    /**
     * 1天
     */
    public static final int DAY = 86400000;

    /**
     * 默认的日期格式
     */
    public static final SimpleDateFormat DEFAULT_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 不能实例化
     */
    private DateUtils() {
        // Throws even when called through reflection, so no instance can exist.
        throw new UnsupportedOperationException("u can't fuck me...");
    }

    /**
     * Return the milliseconds of date.
     */
    public static long getMillis(Date date) {
        return date.getTime();
    }

    /**
     * Return the date split with '-'.
     *
     * @param date The date.
     * @return the date split with '-'
     */
    public static String formatDate(Date date) {
        return formatDateWith(date, DEFAULT_FORMAT);
    }

    /**
     * Return the date split with format.
     *
     * @param date   The date.
     * @param format The format.
     * @return the date split with format
     */
    public static String formatDateWith(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /**
     * Return the current date.
     */
    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * Return the current milliseconds.
     */
    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Return the current date split with 'yyyy-MM-dd HH:mm:ss'.
     *
     * @return the date split with 'yyyy-MM-dd HH:mm:ss'
     */
    public static String formatNow() {
        // Always uses the default pattern "yyyy-MM-dd HH:mm:ss", so milliseconds are dropped.
        return formatMillis(getCurrentMillis());
    }

    /**
     * Return the current date split with format.
     * <p>
     * The format pattern seen at {@link SimpleDateFormat}.
     * </p>
     *
     * @param format The format.
     * @return the date split with format
     */
    public static String formatNow(SimpleDateFormat format) {
        return formatMillis(getCurrentMillis(), format);
    }

    /**
     * Return the time span, in unit, from now date.
     *
     * @param date The date.
     * @param unit The unit
     * @return the time span
     */
    public static long getTimeSpanFromNowDefault(String date, int unit) {
        return getTimeSpanFromNow(date, unit, DEFAULT_FORMAT);
    }

    /**
     * Return the time span, in unit, from now date.
     *
     * @param date   The date.
     * @param unit   The unit.
     * @param format The date format.
     * @return the time span
     */
    public static long getTimeSpanFromNow(String date,
                                          int unit,
                                          SimpleDateFormat format) {
        // The current time is written and then parsed with the given format, so "now" keeps only
        // the precision that the given format holds.
        return getTimeSpan(formatNow(format), date, unit, format);
    }

    /**
     * Return the time span, in unit, from now date.
     *
     * @param date The date.
     * @param unit The unit.
     * @return the time span
     */
    public static long getTimeSpanFromNow(Date date, int unit) {
        return getTimeSpan(getCurrentDate(), date, unit);
    }

    /**
     * Return the time span, in unit, between two dates.
     *
     * @param date1 The first date.
     * @param date2 The second data.
     * @param unit  The unit.
     * @return the time span
     */
    public static long getTimeSpan(String date1, String date2, int unit) {
        return getTimeSpan(date1, date2, unit, DEFAULT_FORMAT);
    }

    /**
     * Return the time span, in unit, between two dates.
     *
     * @param date1  The first date.
     * @param date2  The second data.
     * @param unit   The unit.
     * @param format The date format.
     * @return the time span
     */
    public static long getTimeSpan(String date1, String date2, int unit,
                                   SimpleDateFormat format) {
        // An unparseable string becomes -1 here and is subtracted as if it were a real instant,
        // instead of failing.
        long delta = parseMillis(date1, format) - parseMillis(date2, format);
        return toUnits(delta, unit);
    }

    /**
     * Return the time span, in unit, between two dates.
     *
     * @param date1 The first date.
     * @param date2 The second data.
     * @param unit  The unit.
     * @return the time span
     */
    public static long getTimeSpan(Date date1, Date date2, int unit) {
        // The operands are in the opposite order from the String overload. toUnits takes the
        // absolute value, so the order does not change the result.
        long delta = getMillis(date2) - getMillis(date1);
        return toUnits(delta, unit);
    }

    /**
     * Return whether it is a leap year.
     *
     * @param year The year.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isLeapYear(int year) {
        // Examples: year 4 gives true, 100 gives false, 400 gives true.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * Return the date.
     *
     * @param millis The milliseconds.
     * @return the date
     */
    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /**
     * Millis to the date split with 'yyyy-MM-dd HH:mm:ss'.
     *
     * @param millis The milliseconds.
     * @return the date split with 'yyyy-MM-dd HH:mm:ss'
     */
    public static String formatMillis(long millis) {
        return formatMillis(millis, DEFAULT_FORMAT);
    }

    /**
     * Millis to the date split with format.
     * <p>
     * The format pattern seen at {@link SimpleDateFormat}.
     * </p>
     *
     * @param millis The milliseconds.
     * @param format The format.
     * @return the date split with format
     */
    public static String formatMillis(long millis, SimpleDateFormat format) {
        // Output uses the format's own time zone, which is the JVM default unless it was set on
        // the format.
        return format.format(new Date(millis));
    }

    /**
     * The unit must be exactly one of MSEC, SEC, MIN, HOUR or DAY, otherwise -1 is returned. Valid
     * units never yield a negative result, so -1 here only means an unknown unit.
     */
    private static long toUnits(long delta, int unit) {
        if (unit != MSEC && unit != SEC && unit != MIN && unit != HOUR
                && unit != DAY) {
            return -1;
        }
        // The sign is discarded and the division truncates. A delta of -90000 with MIN gives 1,
        // and 59999 with MIN gives 0.
        return Math.abs(delta) / unit;
    }

    /**
     * Return the date of format 'yyyy-MM-dd HH:mm:ss'.
     *
     * @param date The date.
     * @return the date of format 'yyyy-MM-dd HH:mm:ss'
     */
    public static Date parseDate(String date) {
        return parseDate(date, DEFAULT_FORMAT);
    }

    /**
     * Return the date of format.
     * <p>
     * The format pattern seen at {@link SimpleDateFormat}.
     * </p>
     *
     * @param date   The date.
     * @param format The format.
     * @return the date of format
     */
    public static Date parseDate(String date, SimpleDateFormat format) {
        // When parsing fails this returns a Date at -1 ms.
        return new Date(parseMillis(date, format));
    }

    /**
     * Return the milliseconds of format 'yyyy-MM-dd HH:mm:ss'.
     *
     * @param date The date.
     * @return the milliseconds of format 'yyyy-MM-dd HH:mm:ss'
     */
    public static long parseMillis(String date) {
        return parseMillis(date, DEFAULT_FORMAT);
    }

    /**
     * Return the milliseconds of format.
     * <p>
     * The format pattern seen at {@link SimpleDateFormat}.
     * </p>
     *
     * @param date   The date.
     * @param format The date format.
     * @return the milliseconds of format
     */
    public static long parseMillis(String date, SimpleDateFormat format) {
        try {
            // A null string is not caught here; only ParseException is.
            return format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // -1 is also the genuine instant one millisecond before the epoch, so callers cannot tell
        // it apart from a failure.
        return -1;
    }
}
