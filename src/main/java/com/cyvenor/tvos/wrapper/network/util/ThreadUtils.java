package com.cyvenor.tvos.wrapper.network.util;

import app.core.lib.util.thread.CpuThreadPool;

public class ThreadUtils {

    /**
     * Despite the name, the runnable goes to the shared CPU pool, not a dedicated thread.
     */
    public static void startRunInSingleThread(Runnable runnable) {
        CpuThreadPool.get().execute(runnable);
    }
}
