/*
 * Settings a player implementation queries: decoding mode, DRM, view type and scaling, CDN auth,
 * P2P, audio focus, timeout, and whether errors are handled by the player itself.
 * getPlayerTypePair returns a player type together with a boolean flag and may throw
 * PlayerException.
 */
package app.player.api;

import android.util.Pair;

import app.player.support.AdjustType;

public interface PlayerConfig {


    boolean isSoft();

    boolean isUseDrm();

    boolean isUseAlphaVideoView();

    boolean isUseCdnAuth();

    boolean getRequestAudioFocusEnable();

    /**
     * 是否使用p2p
     *
     * @return true:使用p2p，false:不使用
     */
    boolean isUseP2p();

    int getPlayerTimeout();

    /**
     * view缩放比例
     */
    AdjustType getAdjustType();

    ViewType getViewType();

    boolean isVideoViewApiEnable();

    boolean dealErrorBySelf();

    Pair<PlayerType, Boolean> getPlayerTypePair() throws app.player.support.PlayerException;

    enum PlayerType {
        PLAYER_TYPE_SELF,
        PLAYER_TYPE_SYSTEM,
        PLAYER_TYPE_THIRD,
        PLAYER_TYPE_ANDROID_MEDIAPLAYER
    }

    enum ViewType {
        TYPE_SURFACE_VIEW,
        TYPE_TEXTURE_VIEW
    }

}
