/*
 * Copies the builder's public fields once into final fields. XlogDispatcher reads the formatters
 * and separator to build each line, and calls isLoggable before it formats anything.
 */
package app.xlog.core;

import java.util.Map;

import app.xlog.core.format.border.XlogBorderFormatter;
import app.xlog.core.format.caller.XlogCallerFormatter;
import app.xlog.core.format.info.prefix.XlogPrefixFormatter;
import app.xlog.core.format.info.stack.XlogStackTraceFormatter;
import app.xlog.core.format.info.thread.XlogThreadInfoFormatter;
import app.xlog.core.format.time.XlogTimeFormatter;

/**
 * The file logger's settings: the lowest level written, per-tag levels and the formatters that
 * build each record.
 */
public class XlogInstance {
    public final int level;
    public final String separator;
    public final XlogPrefixFormatter prefixFormatter;
    public final XlogThreadInfoFormatter threadInfoFormatter;
    public final XlogStackTraceFormatter stackTraceFormatter;
    public final XlogTimeFormatter timeFormatter;
    public final XlogCallerFormatter callerFormatter;
    public final XlogBorderFormatter borderFormatter;
    public final Map<String, Integer> tagLevels;

    public XlogInstance(XlogConfigBuilder builder) {
        level = builder.level;
        separator = builder.separator;
        prefixFormatter = builder.prefixFormatter;
        threadInfoFormatter = builder.threadInfoFormatter;
        stackTraceFormatter = builder.stackTraceFormatter;
        timeFormatter = builder.timeFormatter;
        callerFormatter = builder.callerFormatter;
        borderFormatter = builder.borderFormatter;
        // The same map object as the builder's, not a copy; a null map means no per-tag levels,
        // and every tag then uses the global level.
        tagLevels = builder.tagLevels;
    }

    /**
     * A record is written when its level reaches the tag's own level, or the global one.
     */
    public boolean isLoggable(int recordLevel, String tag) {
        // With level 4 and tagLevels {"Net": 6}, a level-5 record tagged Net is dropped (5 < 6),
        // while under any other tag it passes (5 >= 4).
        Integer tagLevel = tagLevels != null ? tagLevels.get(tag) : null;
        // A tag's entry replaces the global level rather than adding to it, so an entry below the
        // global level lets that tag log more.
        return recordLevel >= (tagLevel != null ? tagLevel : level);
    }

    /**
     * Callers fill these fields before passing the builder to the constructor; unset fields stay
     * null or 0.
     */
    public static class XlogConfigBuilder {
        public int level;
        public String separator;
        public XlogPrefixFormatter prefixFormatter;
        public XlogThreadInfoFormatter threadInfoFormatter;
        public XlogStackTraceFormatter stackTraceFormatter;
        public XlogTimeFormatter timeFormatter;
        public XlogCallerFormatter callerFormatter;
        public XlogBorderFormatter borderFormatter;
        public Map<String, Integer> tagLevels;
    }
}
