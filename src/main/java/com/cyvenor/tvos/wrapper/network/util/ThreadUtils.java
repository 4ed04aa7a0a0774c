package com.cyvenor.tvos.wrapper.network.util;

import app.core.lib.util.thread.CpuThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    /**
     * Despite the name, the runnable goes to the shared CPU pool, not a dedicated thread.
     */
    public static void startRunInSingleThread(Runnable runnable) {
        CpuThreadPool.get().execute(runnable);
    }

    private static ExecutorService sReportThread;

    /**
     * Report uploads run one after another on their own thread, apart from the shared pool.
     */
    public static synchronized void startRunInReportThread(Runnable runnable) {
        if (sReportThread == null) {
            sReportThread = Executors.newSingleThreadExecutor();
        }
        sReportThread.execute(runnable);
    }
}
