package com.rallerel.media.player.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class ThreadUtil {
    private static final Handler UI = new Handler(Looper.getMainLooper());

    public static void postOnUiThread(Runnable runnable) {
        UI.post(runnable);
    }
}
