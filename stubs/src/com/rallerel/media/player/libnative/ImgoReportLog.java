// Stand-in for the native player library's log reporter: writes to logcat instead of the native log.
package com.rallerel.media.player.libnative;

import android.util.Log;

public class ImgoReportLog {
    public static void ImgoLogReport(int level, String module, String tag, String msg) {
        Log.println(level == 2 ? Log.WARN : level == 3 ? Log.DEBUG : level == 1 ? Log.INFO : Log.VERBOSE,
                String.valueOf(tag), module + " " + msg);
    }
}
