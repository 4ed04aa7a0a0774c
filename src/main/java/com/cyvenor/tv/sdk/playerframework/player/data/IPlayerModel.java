package com.cyvenor.tv.sdk.playerframework.player.data;

/**
 * A video model that also names its clip, part and playlist ids.
 */
public interface IPlayerModel extends IBasicVideoModel {
    /**
     * These ids name what is played, beyond the URL of IBasicVideoModel.
     */
    int getClipId();

    int getPartId();

    int getPllid();
}
