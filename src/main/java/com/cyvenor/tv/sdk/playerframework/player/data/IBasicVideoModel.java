package com.cyvenor.tv.sdk.playerframework.player.data;

/**
 * What a player needs to open a video: its URL, its length and where to start.
 */
public interface IBasicVideoModel {
    String getPlayUrl();

    int getPlayLength();

    /**
     * The start position, kept apart from the full length above.
     */
    int getVideoPlayTime();
}
