package app.auto.base.lib.thread;

import java.util.concurrent.ExecutorService;

/**
 * The shared download pool, released by the application's onTerminate.
 */
public class DownloadThreadPool {
    /**
     * Shared by every caller; this class never creates or shuts it down itself.
     */
    public static ExecutorService executor;
}
