package app.xlog.core.format.info.stack;

import android.util.Log;

/**
 * A logged exception's text: its full stack trace.
 */
public class XlogStackTraceFormatter {
    /**
     * Log.getStackTraceString gives "" for null and for chains containing UnknownHostException.
     */
    public String format(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
