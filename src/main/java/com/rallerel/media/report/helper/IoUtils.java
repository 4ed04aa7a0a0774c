package com.rallerel.media.report.helper;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams, and comparing digests.
 */
public class IoUtils {
    /**
     * A failure to close is only printed, never rethrown, and null does nothing.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // closing is best effort
            }
        }
    }

    public static boolean md5Equals(String a, String b) {
        // Null on either side gives false. Case and surrounding spaces are ignored, so " ABC"
        // equals "abc".
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }
}
