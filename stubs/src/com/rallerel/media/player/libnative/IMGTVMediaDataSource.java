// Stand-in for the native player library's keyed data source contract (com.rallerel.media.player.libnative).
package com.rallerel.media.player.libnative;

import java.io.IOException;

public interface IMGTVMediaDataSource {
    interface IInfoListener {
        void onInfo(int what, String info);
    }

    long readAt(String mediaId, byte[] buffer, long position, long size) throws IOException;

    long getSize(String mediaId) throws IOException;

    void close(String mediaId) throws IOException;

    String getDataSourceUrl();

    void setInfoListener(IInfoListener listener);

    void release();

    int getVideoSourceType();

    void setLogTag(String tag);
}
