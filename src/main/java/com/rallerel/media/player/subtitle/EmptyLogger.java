/*
 * Accepts verbose, debug, info, warn and error calls and discards them, so callers can keep log
 * statements without producing output.
 */
package com.rallerel.media.player.subtitle;

public class EmptyLogger {
    public static void verbose(String TAG, String msg) {
    }

    public static void debug(String TAG, String msg) {
    }

    public static void info(String TAG, String msg) {
    }

    public static void warn(String TAG, String msg) {
    }

    public static void error(String TAG, String msg) {
    }

}
