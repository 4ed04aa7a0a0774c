package app.core.lib.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pool for short CPU-bound jobs, one thread per core; created on first use and shut down by the
 * application when it ends (executor is then null again).
 */
public final class CpuThreadPool {

    public static ExecutorService executor;

    private CpuThreadPool() {
    }

    /**
     * Synchronized so concurrent first calls create one pool; once executor is set back to null,
     * the next call creates a new one.
     */
    public static synchronized ExecutorService get() {
        if (executor == null) {
            // max(1, …) keeps at least one thread.
            executor = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors()));
        }
        return executor;
    }
}
