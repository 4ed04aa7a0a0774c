package app.auto.base.lib.thread;

import java.util.concurrent.ExecutorService;

/**
 * The shared scheduled pool, released by the application's onTerminate.
 */
public class ScheduledThreadPool {
    public static ExecutorService executor;
}
