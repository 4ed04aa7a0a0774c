// Stand-in for the native player library loader: the native libraries are not shipped, so none is loaded.
package com.rallerel.media.player.loader;

public class ImgoLibLoader {
    private static final ImgoLibLoader INSTANCE = new ImgoLibLoader();

    public static ImgoLibLoader getInstance() {
        return INSTANCE;
    }

    public boolean isAllPlayerLibLoaded() {
        return false;
    }

    public boolean isDsLibLoaded() {
        return false;
    }

    public String getDrmLibLoadErrorMsg() {
        return "native player library not loaded";
    }
}
