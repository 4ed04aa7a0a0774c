package com.rallerel.media.player;

/**
 * Player-level types shared by the track info.
 */
public interface Player {

    /** The format of one audio, video or subtitle track. */
    class MediaTrack {
        public String codecName;
        public long bitrate;
        public int width;
        public int height;
        public int sampleRate;
        public String language;

        public String getCodecName() {
            return codecName;
        }

        public String getBitrate() {
            // Kilobits are truncated by integer division: 999 gives "999 bit/s" and 128500 gives
            // "128 kb/s". Zero or a negative value gives "N/A".
            return bitrate <= 0 ? "N/A" : bitrate < 1000 ? bitrate + " bit/s" : (bitrate / 1000) + " kb/s";
        }

        public String getResolution() {
            // Both dimensions must be positive, or the result is "N/A".
            return width > 0 && height > 0 ? width + " x " + height : "N/A";
        }

        public String getSampleRate() {
            return sampleRate > 0 ? sampleRate + " Hz" : "N/A";
        }
    }
}
