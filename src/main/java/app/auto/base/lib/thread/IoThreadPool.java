package app.auto.base.lib.thread;

import java.util.concurrent.ExecutorService;

/**
 * The shared io pool, released by the application's onTerminate.
 */
public class IoThreadPool {
    public static ExecutorService executor;
}
