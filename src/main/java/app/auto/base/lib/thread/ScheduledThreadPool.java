package app.auto.base.lib.thread;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The scheduled-jobs pool slot: the application shuts it down and clears it when it ends. Nothing
 * in the first commit fills it yet.
 */
public final class ScheduledThreadPool {

    public static ScheduledExecutorService executor;

    private ScheduledThreadPool() {
    }
}
