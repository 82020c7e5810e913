/*
 * Formats times as text through one helper that builds a new SimpleDateFormat on each call, using
 * the default time zone and the US locale. The Date-based and seconds-based methods turn their
 * input into milliseconds before formatting.
 */
package tw.com.quarotor.module.liveview.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as text in the device's time zone. "Posix time" is in seconds, the others in
 * milliseconds.
 */
public class DateTimeUtil {

    private static String format(String pattern, long milliseconds) {
        // A fresh formatter on each call keeps threads from sharing one, since SimpleDateFormat
        // holds state while it formats. Locale.US keeps the digits Western.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(milliseconds));
    }

    public static String convertMillisecondsTimeToString_yyyymmdd(long milliseconds) {
        return format("yyyy-MM-dd", milliseconds);
    }

    public static String convertMillisecondsTimeToString_yyyymmdd_hhmmss(long milliseconds) {
        return format("yyyy-MM-dd HH:mm:ss", milliseconds);
    }

    public static String convertMillisecondsTimeToString_yyyymmdd_hhmmssSSS(long milliseconds) {
        return format("yyyy-MM-dd HH:mm:ss.SSS", milliseconds);
    }

    public static String convertDateTimeToString_yyyymmdd(Date date) {
        return convertMillisecondsTimeToString_yyyymmdd(date.getTime());
    }

    public static String convertPosixTimeToString_yyyymmdd_hhmmss(long seconds) {
        // Converts seconds to milliseconds in long arithmetic, so 90 seconds becomes 90000.
        return convertMillisecondsTimeToString_yyyymmdd_hhmmss(seconds * 1000);
    }
}
