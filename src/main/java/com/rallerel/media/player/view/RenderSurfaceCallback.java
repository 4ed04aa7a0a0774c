package com.rallerel.media.player.view;

import android.graphics.SurfaceTexture;

import com.rallerel.media.player.IMgtvRenderView;

/**
 * A player that draws into a SurfaceTexture it is handed (and releases it through a releaser).
 */
public interface RenderSurfaceCallback {
    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    SurfaceTexture getSurfaceTexture();

    void setTextureReleaser(SurfaceTextureReleaser releaser);

    /**
     * Filled in from views that hold a SurfaceHolder instead of a texture.
     */
    void setSurfaceHolder(IMgtvRenderView.ISurfaceHolder surfaceHolder);
}
