/*
 * Video-switching hooks matching those of the base.callback ISwitchVideoCallback, plus hide and
 * show requests for the EPG list view. The two interfaces are separate, unrelated types.
 */
package com.cyvenor.auto.vod.player.controllers.callback;

import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;

public interface ISwitchVideoCallback {
    /**
     * 切换视频之前
     */
    void beforeSwitchVideo();

    /**
     * 切回到点播
     */
    void onSwitchVideo(VodJumpParams jumpType);

    /**
     * 视频列表中点击了已在播放的视频
     */
    void clickedPlayingItem();

    /**
     * 隐藏EPG视图
     */
    void hideEpgListView();

    /**
     * 显示EPG列表
     */
    void showEpgListView();
}
