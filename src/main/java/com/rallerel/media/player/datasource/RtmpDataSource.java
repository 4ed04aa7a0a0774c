/*
 * Adapts an RTMP client to the native data source interface; getSize opens the stored url as a
 * side effect and returns -1 for an unknown size, so setUrl must be called first.
 */
package com.rallerel.media.player.datasource;

import com.rallerel.media.player.libnative.IMediaDataSource;
import com.rallerel.media.player.libnative.ImgoRtmpClient;

public class RtmpDataSource implements IMediaDataSource {

    public final ImgoRtmpClient client = new ImgoRtmpClient();

    public String url;

    public RtmpDataSource() {

    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int open(String url) {
        return client.open(url);
    }

    @Override
    public void close()  {
        client.close();
    }

    @Override
    public long getSize() {
        open(url);
        return -1;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // position is ignored, so reads are sequential.
        return client.read(buffer, offset, size);
    }
}
