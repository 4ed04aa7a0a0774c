package com.rallerel.media.player;

/**
 * Where the SDK's log lines go: the app registers one callback; verbose lines pass only in debug mode.
 */
public class MgtvPlayerLogger {

    public interface OnLogCallback {
        void onLogCb(int level, String tag, String prefix, String message);
    }

    public static volatile OnLogCallback sLogCallback;
    public static volatile boolean sDebugMode;

    public static void setLogCallback(OnLogCallback callback) {
        sLogCallback = callback;
    }

    public static void openDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void log(int level, String module, String tag, String message) {
        // Read the volatile once so that a concurrent setLogCallback(null) between the check and
        // the call cannot cause a NullPointerException.
        OnLogCallback callback = sLogCallback;
        // Level 0 passes only in debug mode. Every other level passes whenever a callback is set.
        if (callback != null && (level != 0 || sDebugMode)) {
            callback.onLogCb(level, module, tag, message);
        }
    }
}
