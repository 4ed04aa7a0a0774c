package com.rallerel.media.player;

/**
 * Stream facts that the native engine reads from the media.
 */
public class MediaInfo {
    /**
     * Both stay null until the engine fills them in.
     */
    public String videoDecoder;
    public String audioDecoder;
}
