/*
 * Keeps one preloaded player view ready ahead of playback. Callers first set the parent views with
 * initParentView and the config and context with initPlayConfig, because initPrePlayer hands them
 * to the new view. prePlay then creates the view if needed and opens the stream marked as a
 * preload. cancel stops and drops the view.
 */
package com.cyvenor.tv.sdk.playerframework.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import app.player.api.PlayerConfig;
import app.player.engine.info.PlayerInfo;

import com.cyvenor.tv.sdk.playerframework.PlayerFactory;

/**
 * 预加载播放器，可以获取PrePlayer后操作之
 */
public class PlayerWithPreController {
    public IPlayerVideoView mPrePlayer;
    public ViewGroup mPlayerParent;
    public ViewGroup mFloatParent;

    public PlayerConfig mPlayConfig;
    public Context mContext;

    /**
     * Calls resetPlay on the player before dropping the reference, whereas reset only drops it.
     */
    public void cancel() {
        if (mPrePlayer != null) {
            mPrePlayer.resetPlay();
            mPrePlayer = null;
        }
    }

    public IPlayerVideoView getPrePlayer() {
        return mPrePlayer;
    }

    public void initParentView(ViewGroup vg, ViewGroup fg) {
        mPlayerParent = vg;
        mFloatParent = fg;
    }

    public void initPlayConfig(PlayerConfig config, Context context) {
        mPlayConfig = config;
        mContext = context;
    }

    @NonNull
    public IPlayerVideoView initPrePlayer() {
        if (mPrePlayer == null) {
            mPrePlayer = PlayerFactory.getInstance().createVideoView();
            mPrePlayer.setParentView(mPlayerParent, mFloatParent);
            mPrePlayer.init(mPlayConfig,mContext,true);
        }
        return mPrePlayer;
    }

    public void openPrePlayer(PlayerInfo playerInfo) {
        if (mPrePlayer == null) {
            return;
        }
        // Changes the caller's PlayerInfo object; nothing happens without a pre-player, so
        // initPrePlayer or prePlay must come first.
        playerInfo.isPreLoad = true;
        mPrePlayer.open(playerInfo);
    }

    public void prePlay(PlayerInfo info) {
        initPrePlayer();
        openPrePlayer(info);
    }

    public void reset(){
        mPrePlayer = null;
    }

}
