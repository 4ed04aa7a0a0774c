package app.auto.base.lib.thread;

import java.util.concurrent.ExecutorService;

/**
 * The download pool slot: the application shuts it down and clears it when it ends. Nothing in the
 * first commit fills it yet.
 */
public final class DownloadThreadPool {

    public static ExecutorService executor;

    private DownloadThreadPool() {
    }
}
