package app.auto.base.lib.thread;

import java.util.concurrent.ExecutorService;

/**
 * The io pool slot: the application shuts it down and clears it when it ends. Nothing in the
 * first commit fills it yet.
 */
public final class IoThreadPool {

    public static ExecutorService executor;

    private IoThreadPool() {
    }
}
