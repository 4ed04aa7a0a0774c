/*
 * Defines what the player view asks of its control layers: one init call with the player, the
 * video rectangle, the event listener and context, then commands to show, hide and query the
 * loading, playback and menu layers, to move and read the seek position, to pass key events, and
 * to feed the quality list and the preview, head and tail times.
 */
package com.cyvenor.tv.sdk.playerframework.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.player.api.VideoPlayer;
import app.player.support.AdjustType;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

/**
 * The player's control layers (loading, buffer, playback bar, menu) as PlayerVideoViewImpl drives them.
 */
public interface IViewController {
    void init(VideoPlayer player, Rect videoRect, VideoViewEventListener eventListener, Context context,
              boolean skipLoading);

    void updatePlayBackView();

    boolean isPlaybackShow();

    boolean isLoadingShow();

    boolean isMenuShow();

    void seekFast(boolean isKeyUP, int step);

    void seekByAndShow(boolean forward, int step);

    void seekToAndShow(int time);

    void updateSeekBarProgress(int progress);

    void startAndShow();

    void pauseAndShow();

    void showLoadingView();

    void updateLoadingTitle(String title);

    void reset();

    void adjust(AdjustType type);

    void showMenu();

    void hidePlaybackView();

    void hideLoadingView();

    void hideMenu();

    boolean dispatchKeyEvent(KeyEvent event);

    void setPreviewPos(int time);

    void setHeadPos(int time);

    void setTailPos(int time);

    /**
     * The full list of qualities comes here; setCurQuality names which of them is current.
     */
    void setQuality(List<QualityInfo> bitStreams);

    void setCurQuality(QualityInfo bitStream);

    void setParentView(ViewGroup viewGroup);

    int getSeekBarProgress();

    void updateSpeedPlay(float speedPlay);

    void cancelSeek();

    void switchDynamicState(Rect bounds, int state);

    int getSeekOffset();

    void reBindCustomConfig();

    boolean showPlaybackView();

    /**
     * The VIP listener answers whether the user is a full VIP, which the menu uses to accept or
     * refuse VIP qualities.
     */
    void setUserVipInfoListener(VideoViewEventListener.OnGetUserVipListener listener);

    void setKeyFrameMode(boolean isInKeyFrameMode);

    void setPlayBackViewAdjust(boolean isAdjust);

    void setMoreButtonVisible(boolean visible, View.OnClickListener lickListener);
}
