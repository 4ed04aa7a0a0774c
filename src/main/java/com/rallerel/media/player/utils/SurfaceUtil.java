package com.rallerel.media.player.utils;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Builds a Surface over a SurfaceTexture.
 */
public class SurfaceUtil {
    /**
     * Each call makes a new Surface; the caller releases it.
     */
    public static Surface create(SurfaceTexture surfaceTexture) {
        return new Surface(surfaceTexture);
    }
}
