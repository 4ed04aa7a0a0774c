package com.rallerel.media.player.subtitle;

/**
 * Subtitle loading contract.
 */
public interface ISubtitle {
    interface SubtitleCallback {
        void onSuccess(SubtitleSource source);

        void onError(SubtitleSource source);
    }
}
