/*
 * Receives the list model once corner-label loading ends, fetched or not.
 */
package com.cyvenor.auto.vod.player.custom;

import com.cyvenor.auto.vod.data.epg.VideoListModel;

public interface ICustomCornerCallback {
    /**
     * 角标加载结束
     */
    void onLoadEnd(VideoListModel mVideoListModel);
}
