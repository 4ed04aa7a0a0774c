/*
 * Receives the fetched video info model and VIP entry data, plus a signal to report a failed
 * video-info fetch.
 */
package com.cyvenor.auto.vod.player.controllers.base.callback;

import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBeanWrapper;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;

public interface OnVideoInfoCallback {
    void onGetVideoInfo(VideoInfoDataModel videoInfo);

    void onGetVipEntry(VipDynamicEntryNewBeanWrapper vipDynamicEntryNewBeanWrapper);

    void onReportGetVideoInfoFailed();
}
