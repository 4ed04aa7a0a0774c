package com.cyvenor.tv.sdk.playerframework.ui.callback;

/**
 * Receives the preview, head and tail points set on the seek bar.
 */
public interface SeekBarDataCallback {
    void onSetPreviewPos(int previewTime);

    void onSetHeadPos(int headTime);

    void onSetTailPos(int tailTime);
}
