package app.auto.base.lib.thread;

import java.util.concurrent.ExecutorService;

/**
 * The network pool slot: the application shuts it down and clears it when it ends. Nothing in the
 * first commit fills it yet.
 */
public final class NetworkThreadPool {

    public static ExecutorService executor;

    private NetworkThreadPool() {
    }
}
