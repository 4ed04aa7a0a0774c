// Stand-in for the P2P SDK: no peers and no proxy; a task's "proxy URL" is its source URL, and no P2P bytes are counted.
package com.yunfan.net;

import java.util.HashMap;
import java.util.Map;

public class Yfnet {
    private final Map<String, String> tasks = new HashMap<>();
    private final Map<String, Integer> durations = new HashMap<>();
    private final Map<String, Boolean> paused = new HashMap<>();
    private String cacheDir;

    public int JInit(String cacheDir) {
        this.cacheDir = cacheDir;
        return cacheDir == null ? -1 : 0;
    }

    /** Creates (or finds) the task of a source URL and returns its hash. */
    public synchronized String JCreateTask(String url) {
        if (url == null || cacheDir == null) {
            return null;
        }
        String hash = Integer.toHexString(url.hashCode());
        tasks.put(hash, url);
        paused.put(hash, false);
        return hash;
    }

    public synchronized String JGetProxyUrl(String hash) {
        return tasks.get(hash);
    }

    public synchronized void JPauseTask(String hash) {
        if (tasks.containsKey(hash)) {
            paused.put(hash, true);
        }
    }

    public synchronized void JSetVideoDuration(String url, int durationSec) {
        durations.put(url, durationSec);
    }

    /** Downloaded bytes of a task: {cdn, p2p down, p2p up}. */
    public synchronized long[] JGetFlow(String hash) {
        return new long[]{0L, 0L, 0L};
    }
}
