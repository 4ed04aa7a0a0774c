package app.xlog.core.format.info.thread;

/**
 * The thread part of a record: "name(id)".
 */
public class XlogThreadInfoFormatter {
    /**
     * The id tells apart threads that share a name, for example "pool-1-thread-1(42)".
     */
    public String format(Thread thread) {
        return thread.getName() + "(" + thread.getId() + ")";
    }
}
