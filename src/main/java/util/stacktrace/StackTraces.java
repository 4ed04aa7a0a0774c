package util.stacktrace;

import app.xlog.core.XlogDispatcher;

/** Utilities for stack trace processing */
public class StackTraces {
    // To filter unnecessary stack frames
    public static final String packagePrefix = XlogDispatcher.class.getName().substring(0, XlogDispatcher.class.getName().lastIndexOf('.')+1);

    /** Filters the passed stack trace to remove XLog internal stack frames, truncate it to
     * some maximum number of elements and return the result. */
    public static StackTraceElement[] filterStackTrace(StackTraceElement[] stackTrace, String excludePackageName, int maxFrames) {
        // The scan runs from the outermost frame inward; the first frame found in the logging
        // package or the excluded package marks where caller frames begin. If none matches, the
        // whole trace is kept.
        int firstUsefulElementIdx = 0;

        // Determine index of first useful element
        for(int i = stackTrace.length - 1; i >= 0; --i) {
            final String elemClassName = stackTrace[i].getClassName();
            if(elemClassName.startsWith(packagePrefix) ){
                firstUsefulElementIdx = i + 1;
                break;
            }
            // This is checked only after the logging package prefix. A null excludePackageName
            // disables this check.
            if(excludePackageName != null && elemClassName.startsWith(excludePackageName)) {
                // This frame is in the excluded package so stop here
                firstUsefulElementIdx = i + 1;
                break;
            }
        }


        // Copy of `stackTrace` array but truncated if necessary
        StackTraceElement[] trimmedStackTrace = new StackTraceElement[stackTrace.length - firstUsefulElementIdx];
        // This drops the matched frame and every frame inward of it, so the result starts at the
        // first frame after it.
        System.arraycopy(stackTrace, firstUsefulElementIdx, trimmedStackTrace, 0, trimmedStackTrace.length);

        int finalCopyLength = trimmedStackTrace.length;
        // A maxFrames of zero or below means no limit. For example, 12 kept frames with maxFrames
        // 5 gives 5 frames, and with maxFrames 0 gives all 12.
        if(maxFrames > 0) {
            finalCopyLength = Math.min(maxFrames, finalCopyLength);
        }

        // Trim array and return it:
        StackTraceElement[] trimmedStackTrace2 = new StackTraceElement[finalCopyLength];
        System.arraycopy(trimmedStackTrace, 0, trimmedStackTrace2, 0, trimmedStackTrace2.length);
        return trimmedStackTrace2;
    }
}
