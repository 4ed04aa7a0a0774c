package com.cyvenor.auto.usr.net.model;

/**
 * Avatar sent as a JSON string {"l":url}; l is the large picture.
 */
public class Avatar {
    /**
     * Null when the JSON has no l key.
     */
    public String l;

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }
}
