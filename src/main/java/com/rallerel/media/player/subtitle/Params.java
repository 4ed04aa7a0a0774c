/*
 * Typed lookups over a public map that callers must assign before any getter is used.
 */
package com.rallerel.media.player.subtitle;

import java.util.Map;

public final class Params {
    public Map<String, Object> values;

    public final int getInt(String key) {
        return (Integer)values.get(key);
    }

    /**
     * A missing key unboxes null and throws NullPointerException, and a non-Integer value throws
     * ClassCastException; both cases return defaultValue.
     */
    public final int getIntOrDefault(String key, int defaultValue) {
        try {
            return getInt(key);
        } catch (NullPointerException | ClassCastException e) {
            return defaultValue;
        }
    }

    public final String getString(String key) {
        return (String)values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
