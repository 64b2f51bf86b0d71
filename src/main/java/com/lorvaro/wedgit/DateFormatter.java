package com.lorvaro.wedgit;

/**
 * The name some screens use for {@link DateUtils}.
 */
public class DateFormatter extends DateUtils {

    /** A time for a file name, as {@link DateUtils#formatTimeMillis}. */
    public static String formatTime(long millis) {
        // Only delegates, so both names always give the same text.
        return formatTimeMillis(millis);
    }
}
