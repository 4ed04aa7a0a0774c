/*
 * Central place where player engine instances and player view instances are created, so changing
 * the concrete classes here changes what every caller of the factory receives.
 */
package com.cyvenor.tv.sdk.playerframework;

import app.player.api.VideoPlayer;
import app.player.core.CorePlayerImpl;

import com.cyvenor.tv.sdk.playerframework.base.IPlayerVideoView;
import com.cyvenor.tv.sdk.playerframework.base.PlayerVideoViewImpl;

/*
 * 播放器实例工厂
 * 创建播放器实例,播放器View实例
 * 通过本类能实现播放器内核替换
 */
public class PlayerFactory {

    public static PlayerFactory sPlayerFactory;

    /**
     * Creates the shared instance on the first call and returns it afterwards; the static field is
     * public, so it can also be replaced directly.
     */
    public static PlayerFactory getInstance() {
        if (sPlayerFactory == null) {
            sPlayerFactory = new PlayerFactory();
        }
        return sPlayerFactory;
    }

    /**
     * 创建播放器实例
     */
    public VideoPlayer createPlayer() {
        return new CorePlayerImpl();
    }

    /**
     * 创建播放器view实例
     */
    public IPlayerVideoView createVideoView() {
        return new PlayerVideoViewImpl();
    }


}
