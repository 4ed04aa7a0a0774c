package app.xlog.core.internal.platform;

import android.util.Log;

import java.util.Collections;
import java.util.Map;

/**
 * The file logger's own messages, which go to the platform log only.
 */
public class XlogInternalLogger {
    public static final String TAG = "Xlog";

    /**
     * Goes straight to the platform log, never through the file logger's dispatcher.
     */
    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    /**
     * Per-tag minimum levels used when none are configured: none, so every tag uses the global
     * level.
     */
    public static Map<String, Integer> defaultTagLevels() {
        // An immutable empty map: every lookup returns null, and adding a tag level throws
        // UnsupportedOperationException.
        return Collections.emptyMap();
    }
}
