/*
 * Callback fired when an EPG item is picked, carrying the item, its video info and the display
 * mode.
 */
package com.cyvenor.auto.vod.epg.base;

import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;

public interface IEpgItemClickedListener {
    void onEpgItemClicked(VideoListItemModel itemModel, VideoInfoDataModel videoInfo, int showType);
}
