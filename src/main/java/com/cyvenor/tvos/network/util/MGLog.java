/*
 * Sends network-library messages to android.util.Log at debug, info and error level;
 * String.valueOf logs a null message as the text "null".
 */
package com.cyvenor.tvos.network.util;

import android.util.Log;

/**
 * 网络库日志
 */
public class MGLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
