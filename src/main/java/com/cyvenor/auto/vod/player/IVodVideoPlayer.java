/*
 * Adds a back-key callback to the inherited framework video player contract.
 */
package com.cyvenor.auto.vod.player;

import com.cyvenor.tv.sdk.playerframework.player.IMgtvVideoPlayer;

public interface IVodVideoPlayer extends IMgtvVideoPlayer {
    /**
     * 返回键事件响应代理方法
     */
    void onBackPressed();
}
