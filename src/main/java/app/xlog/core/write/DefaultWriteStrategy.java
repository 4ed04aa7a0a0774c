/*
 * Formats one record as a text line: the month and day, then the time to milliseconds in the
 * default time zone, then the level name from CommonUtils, tag and message.
 */
package app.xlog.core.write;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import common.CommonUtils;
import logging.format.LogFormatter;

/**
 * The fallback line format: "time level/tag: message".
 */
public class DefaultWriteStrategy implements LogFormatter {
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    @Override
    public CharSequence format(long timestampMillis, int level, String tag, String msg) {
        return dateFormat.format(new Date(timestampMillis)) + " " + CommonUtils.levelName(level) + "/" + tag + ": " + msg;
    }
}
