/*
 * Contract for a video player. It is initialized, opened with or switched to an IBasicVideoModel,
 * reports duration and position, adjusts output by AdjustType, exposes its output View and is
 * released. It also extends IActivityHooker.
 */
package com.cyvenor.tv.sdk.playerframework.player;

import android.view.View;

import app.player.support.AdjustType;

import com.cyvenor.tv.sdk.playerframework.activity.IActivityHooker;
import com.cyvenor.tv.sdk.playerframework.player.data.IBasicVideoModel;

public interface IMgtvVideoPlayer extends IActivityHooker {

    void init();
    void open(IBasicVideoModel video);

    void switchVideo(IBasicVideoModel video);

    int getDuration();

    int getCurrentPosition();

    void release();

    void adjust(AdjustType adjustType);

    /**
     * @return 获取播放器音视频输出View
     */
    View getVideoView();
}
