// Stand-in for the native RTMP client: the native library is absent, so every open fails.
package com.rallerel.media.player.libnative;

public class ImgoRtmpClient {
    public int open(String url) {
        return -1;
    }

    public int read(byte[] buffer, int offset, int size) {
        return -1;
    }

    public void close() {
    }
}
