package com.rallerel.media.utils;

import java.util.concurrent.TimeUnit;

/**
 * Time conversions of the SDK.
 */
public class TimeUtils {
    /** Microseconds (as the engine reports durations) to milliseconds. */
    public static long toMillis(long micros) {
        return TimeUnit.MICROSECONDS.toMillis(micros);
    }
}
