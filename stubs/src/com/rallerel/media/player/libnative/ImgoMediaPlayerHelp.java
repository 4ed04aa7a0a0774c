// Stand-in for the native player library's log value setter: keeps the value in this process.
package com.rallerel.media.player.libnative;

public class ImgoMediaPlayerHelp {
    private static volatile String logValue;

    public static void ImgoLogValueSet(String value) {
        logValue = value;
    }
}
