package app.xlog.core;

import logging.LogSink;

/**
 * Filters a record by level, builds its text with the configured formatters and hands it to the
 * sink.
 */
public class XlogDispatcher {
    public final XlogInstance config;
    public final LogSink sink;

    public XlogDispatcher(XlogInstance config, LogSink sink) {
        this.config = config;
        this.sink = sink;
    }

    /**
     * A record reads "thread(id)<sep>[tag]<sep>text". With separator " " that is, for example,
     * "main(1) [Net] up". A null message prints "null"; a Throwable prints its stack trace.
     */
    public void log(int level, String tag, Object msg) {
        if (!config.isLoggable(level, tag)) {
            return;
        }
        String text = msg instanceof Throwable ? config.stackTraceFormatter.format((Throwable) msg) : String.valueOf(msg);
        StringBuilder line = new StringBuilder();
        line.append(config.threadInfoFormatter.format(Thread.currentThread())).append(config.separator);
        line.append(config.prefixFormatter.format(tag)).append(config.separator).append(text);
        sink.write(level, tag, line.toString());
    }
}
