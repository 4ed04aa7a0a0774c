package app.auto.base.lib.thread;

import java.util.concurrent.ExecutorService;

/**
 * The shared network pool, released by the application's onTerminate.
 */
public class NetworkThreadPool {
    public static ExecutorService executor;
}
