/*
 * Hooks for video switching: before it, on returning to on-demand play with jump parameters, and
 * on re-tapping the playing item.
 */
package com.cyvenor.auto.vod.player.controllers.base.callback;

import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;

public interface ISwitchVideoCallback {
    /**
     * 切视频前
     */
    void beforeSwitchVideo();
    /**
     * 切回到点播
     */
    void onSwitchVideo(VodJumpParams jumpType);
    /**
     * 动态列表中点击已在播放的视频
     */
    void clickedPlayingItem();

}
