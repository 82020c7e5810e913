/*
 * Formats epoch times as text in the device's default time zone; the two Posix methods take
 * seconds and multiply by 1000 first.
 */
package tw.com.quarotor.gveye.legacymode.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as text in the device's time zone. "Posix time" is in seconds.
 */
public class DateTimeUtil {

    /**
     * A new formatter per call because SimpleDateFormat instances are not thread-safe; Locale.US
     * keeps the digits fixed whatever the device language.
     */
    private static String format(String pattern, long milliseconds) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(milliseconds));
    }

    public static String convertPosixTimeToString_yyyymmdd_hhmm(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds * 1000);
    }

    public static String convertPosixTimeToString_mmdds(long seconds) {
        return format("MM/dd", seconds * 1000);
    }

    public static String convertMillisecondsTimeToString_yyyymmdd_hhmmss(long milliseconds) {
        return format("yyyy-MM-dd HH:mm:ss", milliseconds);
    }
}
