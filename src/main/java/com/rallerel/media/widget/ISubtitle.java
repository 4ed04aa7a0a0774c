package com.rallerel.media.widget;

import com.rallerel.media.player.subtitle.SubtitleSource;

/**
 * Subtitle loading contract.
 */
public interface ISubtitle {
    /**
     * Both methods receive the source that was being loaded.
     */
    interface SubtitleCallback {
        void onSuccess(SubtitleSource source);

        void onError(SubtitleSource source);
    }
}
