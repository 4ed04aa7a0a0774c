/*
 * Measures the bytes this app's UID has received, using TrafficStats. getTotalBytes counts from a
 * base taken at reset(), and getDynamicIntervalBytes counts from its own previous call. Each of
 * them resets lazily while its -1 marker is still set, and all three share one lock.
 */
package com.rallerel.media.player.statistic;

import android.net.TrafficStats;
import android.os.Process;

/**
 * Bytes this app received while a player played: in total since the last reset, and since the
 * previous interval query.
 */
public class FlowDataStatistic {
    public String logTag = "FlowDataStatistic";
    public boolean bindPlayerLifecycle = true;
    public long baseBytes = -1L;
    public long lastIntervalBytes = -1L;

    private static long rxBytes() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        // An unsupported counter reads as 0, so the differences below become 0 rather than
        // garbage.
        return bytes == TrafficStats.UNSUPPORTED ? 0L : bytes;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public boolean isBindPlayerLifecycle() {
        return bindPlayerLifecycle;
    }

    public synchronized void reset() {
        baseBytes = rxBytes();
        lastIntervalBytes = baseBytes;
    }

    public synchronized long getTotalBytes() {
        if (baseBytes < 0) {
            reset();
        }
        return Math.max(0L, rxBytes() - baseBytes);
    }

    public synchronized long getDynamicIntervalBytes() {
        if (lastIntervalBytes < 0) {
            reset();
        }
        long now = rxBytes();
        // Clamped at 0 if the counter drops. For example, last 1000 and now 1500 gives 500, and
        // 1500 is stored as the next starting point.
        long interval = Math.max(0L, now - lastIntervalBytes);
        lastIntervalBytes = now;
        return interval;
    }
}
