/*
 * Wraps a track format with a numeric track type and builds a readable description whose fields
 * depend on that type.
 */
package com.rallerel.media.player.track;

import com.rallerel.media.player.Player;

/**
 * Track information.
 */
public class TrackInfo implements TrackMarker {

    /**
     * Defaults to 0, which describe reports as UNKNOWN until setTrackType is called.
     */
    public int            trackType = 0;
    public Player.MediaTrack format;

    /**
     * Instantiate a new track info.
     *
     * @param format {@link Player.MediaTrack} with the track format
     *
     * @see #setTrackType(int)
     */
    public TrackInfo(Player.MediaTrack format) {
        this.format = format;
    }

    /**
     * Set the track type.
     *
     * @param type track type
     */
    public void setTrackType(int type) {
        this.trackType = type;
    }

    public String toString() {
        return TrackInfo.class.getSimpleName() + "{" //
            + describe() + "}";
    }

    public String describe() {
        StringBuilder sb = new StringBuilder(128);
        // Type codes are 1 video, 2 audio, 3 timed text and 4 subtitle. Video adds codec, bitrate
        // and resolution, audio adds sample rate in place of resolution, and timed text adds the
        // language. Types 1 to 3 dereference format, so a null format throws for them. Example:
        // type 3 with language "en" gives "TIMEDTEXT, en".
        switch (trackType) {
        case 1:
            sb.append("VIDEO").append(", ") //
                .append(format.getCodecName()).append(", ") //
                .append(format.getBitrate()).append(", ") //
                .append(format.getResolution());
            break;
        case 2:
            sb.append("AUDIO").append(", ") //
                .append(format.getCodecName()).append(", ") //
                .append(format.getBitrate()).append(", ") //
                .append(format.getSampleRate());
            break;
        case 4:
            sb.append("SUBTITLE");
            break;
        case 3:
            sb.append("TIMEDTEXT").append(", ") //
                .append(format.language);
            break;
        default:
            sb.append("UNKNOWN");
            break;
        }
        return sb.toString();
    }
}
