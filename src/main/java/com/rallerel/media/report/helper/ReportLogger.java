package com.rallerel.media.report.helper;

import com.rallerel.media.player.log.Logger;

/**
 * Log lines of the report module.
 */
public class ReportLogger {
    /**
     * log writes at info level and debug writes at debug level.
     */
    public static void log(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
