/*
 * Extends the forwarding player so that, while a SurfaceTexture is attached, the wrapped player
 * renders into a Surface made from it and outside setSurface and setDisplay calls are ignored.
 * Attaching a different texture frees the previous one first. Reset and release free the current
 * texture after forwarding, using the releaser when one was set.
 */
package com.rallerel.media.player;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.utils.SurfaceUtil;
import com.rallerel.media.player.view.RenderSurfaceCallback;
import com.rallerel.media.player.view.SurfaceTextureReleaser;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SurfaceTexturePlayer extends DelegatingPlayer implements MediaPlayerApi, RenderSurfaceCallback {

    public SurfaceTexture surfaceTexture;

    public SurfaceTextureReleaser surfaceTextureReleaser;

    public SurfaceTexturePlayer(MediaPlayerApi player) {
        super(player);
    }

    /**
     * Returns early for the same instance so the texture in use is not released. It calls
     * super.setSurface because this class's setSurface ignores calls once surfaceTexture is set.
     */
    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (this.surfaceTexture == surfaceTexture) {
            return;
        }

        releaseSurfaceTexture();

        this.surfaceTexture = surfaceTexture;

        if (surfaceTexture == null) {
            super.setSurface(null);
        } else {
            super.setSurface(SurfaceUtil.create(surfaceTexture));
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void setTextureReleaser(SurfaceTextureReleaser releaser) {
        surfaceTextureReleaser = releaser;
    }

    /**
     * Ignored while a texture is attached, so a holder cannot replace the texture's surface; once
     * release or reset clears the field, calls pass through again.
     */
    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (this.surfaceTexture == null) {
            super.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (this.surfaceTexture == null) {
            super.setSurface(surface);
        }
    }

    /**
     * The holder must be non-null because it is read at once; here the surface comes from the
     * holder's openSurface rather than being built from the texture.
     */
    @Override
    public void setSurfaceHolder(IMgtvRenderView.ISurfaceHolder surfaceHolder) {
        SurfaceTexture surfaceTexture = surfaceHolder.getSurfaceTexture();
        if (this.surfaceTexture == surfaceTexture) {
            return;
        }
        releaseSurfaceTexture();

        this.surfaceTexture = surfaceTexture;

        if (surfaceTexture == null) {
            super.setSurface(null);
        } else {
            super.setSurface(surfaceHolder.openSurface());
        }
    }

    /**
     * Uses the releaser when present and otherwise releases the texture directly, then nulls the
     * field so a second call does nothing.
     */
    public void releaseSurfaceTexture() {
        if (surfaceTexture != null) {
            if (surfaceTextureReleaser != null) {
                surfaceTextureReleaser.release(surfaceTexture);
            } else {
                surfaceTexture.release();
            }

            surfaceTexture = null;
        }
    }

	/**
	 * The wrapped player is released before the texture is freed.
	 */
	@Override
	public void release() {
		super.release();
		releaseSurfaceTexture();
	}

	@Override
	public void reset() {
		super.reset();
		releaseSurfaceTexture();
	}

}
