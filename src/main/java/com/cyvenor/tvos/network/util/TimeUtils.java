package com.cyvenor.tvos.network.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Time for the app: the server-corrected current time once a time handler (TimeHandler, synced with
 * the server) is registered, else the device clock.
 */
public final class TimeUtils {

    /** Gives the current time in milliseconds, corrected against the server. */
    public interface ITimeHandler {
        long getCurrentTime();
    }

    /**
     * Volatile, so a handler set on one thread is seen by callers on others.
     */
    private static volatile ITimeHandler sTimeHandler;

    private TimeUtils() {
    }

    public static void setTimeHandler(ITimeHandler handler) {
        sTimeHandler = handler;
    }

    public static long getSystemCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        // Read once into a local, so a concurrent setTimeHandler(null) cannot clear it between the
        // check and the call.
        ITimeHandler handler = sTimeHandler;
        return handler != null ? handler.getCurrentTime() : getSystemCurrentTime();
    }

    public static String transformToString(long timeMillis, String pattern) {
        // A new format on each call, because SimpleDateFormat is not thread-safe; it uses the
        // device's time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** A duration the native player reports in microseconds, in milliseconds. */
    public static long toMillis(long micros) {
        // Truncates: 1999 microseconds gives 1 ms.
        return TimeUnit.MICROSECONDS.toMillis(micros);
    }
}
