package com.rallerel.media.player.log;

import android.content.Context;
import android.os.Build;

/**
 * Log and identity settings of the SDK: log level, native log upload, crash path, user agent.
 */
public class LogConfig {
    public static final String LOG_VERSION = "5.4.1";
    /**
     * Static, so every LogConfig instance and caller shares one level and one set of report
     * settings.
     */
    public static int logLevel = 1;
    public static boolean logReportEnabled = false;
    public static String logReportUrl = "";
    public static String crashRecordPath = "";
    public static boolean mtkCodecFallback = false;

    public String logTag;

    public static String getLogVersion() {
        return LOG_VERSION;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /** The user agent of media requests: 0 system player, 1 FFmpeg, 2 MediaCodec. */
    public String getUserAgent(Context context, int playerType) {
        // Any playerType other than 0 and 2 is labelled FFmpeg.
        String engine = playerType == 0 ? "System" : playerType == 2 ? "MediaCodec" : "FFmpeg";
        // A null context leaves the package part empty but keeps the space before it.
        return "ImgoMediaPlayer/" + LOG_VERSION + " (" + engine + "; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ") " + (context != null ? context.getPackageName() : "");
    }
}
