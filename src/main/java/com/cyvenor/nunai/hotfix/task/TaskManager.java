package com.cyvenor.nunai.hotfix.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The hotfix SDK's two threads: one for queries and bookkeeping, one for downloads, so a task may
 * wait on downloads it has queued.
 */
public class TaskManager {
    /**
     * Each executor has a single thread, so its tasks run one at a time; delayed ones wait their
     * turn.
     */
    public static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor();
    public static final ScheduledExecutorService DOWNLOADER = Executors.newSingleThreadScheduledExecutor();

    public static void runOnWorkerThread(Runnable task) {
        runOnWorkerThread(task, 0);
    }

    public static void runOnWorkerThread(Runnable task, long delayMillis) {
        WORKER.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void runOnDownloadThread(Runnable task) {
        // Downloads run strictly one after another.
        DOWNLOADER.execute(task);
    }
}
