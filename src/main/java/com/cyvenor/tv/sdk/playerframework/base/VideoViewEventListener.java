/*
 * Groups the callback interfaces a player view uses to report events: play state, switching
 * between small and full screen, playback UI, seek bar drags and menu actions, plus a VIP check.
 * The outer interface also declares one generic onEvent that takes a VideoViewEventType and
 * arguments.
 */
package com.cyvenor.tv.sdk.playerframework.base;

import app.player.support.AdjustType;

import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

/*
 * 播放器界面事件监听器
 */

public interface VideoViewEventListener {

    interface OnStateEventListener {
        void onStateChanged(boolean isPlaying);
    }

    interface OnStateSwitchPlayListener {
        void onNeedPlayerSwitchPlay(boolean needPlay);
    }

    interface OnPlaybackEventListener {
        /**
         * What arg means depends on type; nothing here fixes its count or types.
         */
        void onEvent(VideoViewEventType type, Object... arg);
    }

    interface OnSeekBarEventListener {
        void onDragStart(long position);

        void onDragEnd(long position, long duration);

        void onSeekBarToPreview();

        void onSeekBarToTail();
    }

    interface OnMenuEventListener {

        void onMenuShow();

        void onMenuHide();

        void onClickBarrageSetting(boolean disappear);

        void onClickFeedback();

        void onClickQuality(QualityInfo info);

        void onClickSwitchBarrage(boolean status);

        void onClickSkipHeadAndTail(boolean useHeadAndTail);

        void onClickSwitchScaling(AdjustType adjustType);
    }

    interface OnGetUserVipListener {
        /**
         * The only callback here that returns a value to the view.
         */
        boolean onJudgeIsAllVip();
    }

    void onEvent(VideoViewEventType type, Object... arg);

}
