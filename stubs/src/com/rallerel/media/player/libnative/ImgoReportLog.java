// Stand-in for the native player library's log reporter: hands each line to the SDK's Java log callback.
package com.rallerel.media.player.libnative;

import com.rallerel.media.player.MgtvPlayerLogger;

public class ImgoReportLog {
    public static void ImgoLogReport(int level, String module, String tag, String msg) {
        MgtvPlayerLogger.log(level, module, tag, msg);
    }
}
