package com.rallerel.media.player.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class ThreadUtil {
    public static void postOnUiThread(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs later and never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
