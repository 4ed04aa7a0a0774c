/*
 * Player configuration for on-demand playback: CDN auth, the alpha video view and DRM are turned
 * off. The aspect ratio and audio-focus handling come from the channel configuration unless an
 * adjust type is set explicitly.
 */
package com.cyvenor.auto.vod.player;

import app.util3.Logger;

import app.player.support.AdjustType;
import player.config.PlayConfig;

import com.cyvenor.auto.vod.config.PlayerChannelConfig;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;

/**
 * 点播播放器配置类，继承PlayConfig 可以自定义各个配置项
 */

public class VodPlayConfig extends PlayConfig{

    public static final String TAG = "VodPlayConfig";

    /**
     * Explicitly set aspect mode. While it is null, getAdjustType builds a fresh channel default
     * on each call.
     */
    public AdjustType type;

    /**
     * Pushes the channel default to the menu scaling at construction, whatever setAdjustType sets
     * later.
     */
    public VodPlayConfig() {
        PlayerConstants.setMenuScaling(getDefaultAdjustType());
    }

    /**
     * 获取默认的宽高比
     * @return 默认的宽高比
     */
    private AdjustType getDefaultAdjustType () {

        //根据本地渠道包的配置设置默认的播放器宽高比设置，如：使用全屏或是铺满
        return new AdjustType(PlayerChannelConfig.getInstance().getAdjustType());
    }

    @Override
    public boolean isUseCdnAuth() {
        return false;
    }

    @Override
    public boolean isUseAlphaVideoView() {
        return false;
    }

    @Override
    public boolean isUseDrm() {
        return false;
    }

    @Override
    public AdjustType getAdjustType() {
        return type==null ? getDefaultAdjustType() : type;
    }

    @Override
    public boolean getRequestAudioFocusEnable() {
        //根据本地渠道包的配置设置播放器播放时是否监听音频焦点
        boolean value = PlayerChannelConfig.getInstance().isCorePlayerNeedListenerAudioFocus();
        Logger.debug(TAG, "getRequestAudioFocusEnable " + value);
        return value;
    }

    public void setAdjustType(AdjustType adjustType) {
        type = adjustType;
    }
}
