package com.rallerel.media.player;

import android.os.Bundle;

/**
 * Generic player event callback of {@link BasePlayer#notifyOnPlayerEvent}.
 */
public interface PlayerEventListener {
    /**
     * The bundle carries the event data, and its keys depend on what.
     */
    void onPlayerEvent(MediaPlayerApi mp, int what, Bundle bundle);
}
