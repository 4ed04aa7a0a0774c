package app.util3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A shared pool for small background jobs (file reads and the like). */
public final class ThreadPoolUtils {

    private static volatile ExecutorService pool;

    private ThreadPoolUtils() {
    }

    public static ExecutorService getThreadPool() {
        // Double-checked: volatile makes the pool built under the lock visible to threads that
        // skip the lock. Cached pool: threads grow with demand.
        if (pool == null) {
            synchronized (ThreadPoolUtils.class) {
                if (pool == null) {
                    pool = Executors.newCachedThreadPool();
                }
            }
        }
        return pool;
    }
}
