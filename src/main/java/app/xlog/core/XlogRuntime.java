package app.xlog.core;

import logging.LogSink;

/**
 * The file logger in use, set once at start (AutoApplication.initXlog); Logger writes through the
 * dispatcher when it is set.
 */
public class XlogRuntime {
    /**
     * Plain static fields with no locking, set once at start.
     */
    public static boolean initialized;
    public static XlogInstance config;
    public static LogSink sink;
    public static XlogDispatcher dispatcher;
}
