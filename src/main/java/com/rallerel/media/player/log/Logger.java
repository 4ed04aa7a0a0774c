/*
 * Static logging front end: the info, warn, verbose and debug variants forward to a native report
 * call with a level number and a fixed string, while error and stack output go to Android's log
 * only when LogConfig.logLevel is positive.
 */
package com.rallerel.media.player.log;

import android.util.Log;

import com.rallerel.media.player.libnative.ImgoReportLog;

import java.util.Locale;

public class Logger {

    /**
     * Levels used in this class are verbose 0, info 1, warn 2 and debug 3.
     */
    public static void report(int level, String tag, String msg) {
        ImgoReportLog.ImgoLogReport(level, "12", tag, msg);
    }

    public static void info(String tag, String msg) {
        report(1, tag, msg);
    }
    public static void warn(String tag, String msg) {
        report(2, tag, msg);
    }
    public static void verbose(String tag, String msg) {
        report(0, tag, msg);
    }
    public static void debug(String tag, String msg) {
        report(3, tag, msg);
    }
    public static void infoFormat(String tag, String msg, Object ... args) {
        // Locale.US keeps formatted numbers independent of the device locale; for example, 1.5
        // never becomes 1,5.
        report(1, tag, String.format(Locale.US, msg, args));
    }
    public static void verboseFormat(String tag, String msg, Object ... args) {
        report(0, tag, String.format(Locale.US, msg, args));
    }
    public static void errorWithThrowable(String tag, String msg, Throwable th) {

        if (LogConfig.logLevel > 0) Log.e(tag, msg, th);
    }

    public static void error(String tag, String msg) {
        if (LogConfig.logLevel > 0) Log.e(tag, msg);
    }

    public static void debugFormat(String tag, String msg, Object ... args) {
        report(3, tag, String.format(Locale.US, msg, args));
    }

    public static void printStack(Throwable th) {
        if (LogConfig.logLevel > 0) th.printStackTrace();
    }

}
