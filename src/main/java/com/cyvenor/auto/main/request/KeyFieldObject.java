package com.cyvenor.auto.main.request;

/**
 * One key/value pair of the server's keyField lists (extendField, jumpDefaultParam).
 */
public class KeyFieldObject {
    /**
     * Either field is null when never set.
     */
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
