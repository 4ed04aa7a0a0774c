/*
 * Formats epoch milliseconds as text: formatTime(long) uses the shared yyyy-MM-dd HH:mm:ss format,
 * which stamps the creation time of cached failure records, and the two-argument form takes any
 * SimpleDateFormat, such as FILE_NAME_FORMAT.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtil {

    public static final SimpleDateFormat FILE_NAME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatTime(long timestamp) {
        return DATE_TIME_FORMAT.format(new Date(timestamp));
    }

    /**
     * Formats epoch milliseconds timeMillis with the given pattern.
     */
    public static String formatTime(long timeMillis, SimpleDateFormat simpleDateFormat) {
        return simpleDateFormat.format(new Date(timeMillis));
    }
}
