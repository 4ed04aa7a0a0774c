package app.util3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The current time as text in a given pattern, e.g. "yyyyMMddHHmmss". */
public final class DateUtils {

    private DateUtils() {
    }

    public static String formatDate(String pattern) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII; the time is in the device's time zone.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String getCurrentTime(String pattern) {
        return formatDate(pattern);
    }
}
