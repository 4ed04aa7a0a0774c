/*
 * Logs at error level only while the static enabled flag is true.
 */
package app.util;

import android.util.Log;

public class LogUtil {

    public static boolean enabled = false;

    public static void logError(String tag, String message) {
        if(enabled)
        Log.e(tag, message);
    }
}
