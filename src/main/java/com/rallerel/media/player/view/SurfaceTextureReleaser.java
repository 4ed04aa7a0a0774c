package com.rallerel.media.player.view;

import android.graphics.SurfaceTexture;

/**
 * Releases a SurfaceTexture that a player no longer draws into.
 */
public interface SurfaceTextureReleaser {
    /**
     * Called with a texture that no player draws into any more; the implementation releases it.
     */
    void release(SurfaceTexture surfaceTexture);
}
