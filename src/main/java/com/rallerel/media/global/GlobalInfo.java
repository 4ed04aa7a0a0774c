package com.rallerel.media.global;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The players alive in this process, keyed by their hash code; the report carries their count.
 */
public class GlobalInfo {
    /**
     * Keys are hash-code strings, so two players with equal hash codes count once; removal must
     * pass the same string.
     */
    public static final Set<String> sPlayers = ConcurrentHashMap.newKeySet();

    public static void add(String key) {
        sPlayers.add(key);
    }

    public static void remove(String key) {
        sPlayers.remove(key);
    }

    public static int getRefInfo() {
        return sPlayers.size();
    }
}
