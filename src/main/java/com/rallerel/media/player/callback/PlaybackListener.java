/*
 * Declares a playback clock that reports the current time, and callbacks for progress, completion
 * and seeks that can be scheduled, added or removed.
 */
package com.rallerel.media.player.callback;

public interface PlaybackListener {

    long queryTime(boolean noSmoothDraw, boolean isPlayingOrBuffering);

    void scheduleCallback(long delayMs, Callback callback);

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    public static interface Callback {
        void onProgress(long timeMs);

        void onComplete();

        void onSeekTo(long timeMs);
    }
}
