/*
 * Formats one log entry as a single line of the form timestamp|level name|message, with the time
 * at millisecond precision.
 */
package app.glide;

import java.text.SimpleDateFormat;

import common.CommonUtils;
import logging.format.LogFormatter;

public class XlogStrategy implements LogFormatter {

    public final SimpleDateFormat dateFormat;

    public XlogStrategy() {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    }

    @Override
    public CharSequence format(long timestampMillis, int level, String tag, String msg) {
        String date = dateFormat.format(timestampMillis);

        StringBuilder sb = new StringBuilder();
        // The tag is accepted but not written into the line.
        sb.append(date).append("|");
        sb.append(CommonUtils.levelName(level)).append("|");
        sb.append(msg);

        return sb.toString();
    }
}
