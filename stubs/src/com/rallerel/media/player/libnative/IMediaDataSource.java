// Stand-in for the native player library's data source contract (com.rallerel.media.player.libnative).
package com.rallerel.media.player.libnative;

import java.io.IOException;

public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
