package app.util3;

import android.util.Log;

import app.xlog.core.XlogRuntime;

/**
 * App-wide log front: every level writes through android.util.Log under "tag-moduleTag", where
 * tag is the app tag set at start (AutoApplication.initXlog).
 */
public final class Logger {

    public enum Level {
        /**
         * Each priority is the matching android.util.Log constant, which log compares with
         * Log.INFO.
         */
        verbose(Log.VERBOSE), debug(Log.DEBUG), info(Log.INFO), warn(Log.WARN), error(Log.ERROR);

        public final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    /** App tag put in front of every module tag; empty until the start sets it. */
    public static String tag = "";

    /**
     * Set at start together with the file log setup: when true, verbose and debug records are written
     * even where the platform would not log them for the tag.
     */
    public static boolean forceFileLog;

    private Logger() {
    }

    public static String format(String moduleTag) {
        // With no app tag, the module tag is used alone, and a null module tag becomes "null".
        if (tag == null || tag.isEmpty()) {
            return String.valueOf(moduleTag);
        }
        return tag + "-" + moduleTag;
    }

    public static String stackTrace(Throwable t) {
        return Log.getStackTraceString(t);
    }

    public static void log(Level level, String moduleTag, Object msg) {
        String fullTag = format(moduleTag);
        // Log.isLoggable throws for tags over 23 characters on older platform versions. The tag is
        // cut only for this check; the full tag is still printed.
        String checkTag = fullTag.length() > 23 ? fullTag.substring(0, 23) : fullTag;
        // Info and above always pass. Verbose and debug need forceFileLog or a lowered platform
        // log level for the tag, and the platform default drops them.
        if (level.priority < Log.INFO && !forceFileLog && !Log.isLoggable(checkTag, level.priority)) {
            return;
        }
        Log.println(level.priority, fullTag, String.valueOf(msg));
        // Once the start has set up the file logger, every record also goes to its log files.
        if (XlogRuntime.dispatcher != null) {
            XlogRuntime.dispatcher.log(level.priority, fullTag, msg);
        }
    }

    public static void log(String moduleTag, Object msg) {
        log(Level.info, moduleTag, msg);
    }

    public static void verbose(String moduleTag, Object msg) {
        log(Level.verbose, moduleTag, msg);
    }

    public static void debug(String moduleTag, Object msg) {
        log(Level.debug, moduleTag, msg);
    }

    public static void info(String moduleTag, Object msg) {
        log(Level.info, moduleTag, msg);
    }

    public static void warn(String moduleTag, Object msg) {
        log(Level.warn, moduleTag, msg);
    }

    public static void warning(String moduleTag, Object msg) {
        log(Level.warn, moduleTag, msg);
    }

    public static void error(String moduleTag, Object msg) {
        log(Level.error, moduleTag, msg);
    }

    public static void severe(String moduleTag, Object msg) {
        log(Level.error, moduleTag, msg);
    }

    public static void d(String moduleTag, Object msg) {
        log(Level.debug, moduleTag, msg);
    }

    public static void i(String moduleTag, Object msg) {
        log(Level.info, moduleTag, msg);
    }

    public static void w(String moduleTag, Object msg) {
        log(Level.warn, moduleTag, msg);
    }

    public static void e(String moduleTag, Object msg) {
        log(Level.error, moduleTag, msg);
    }
}
