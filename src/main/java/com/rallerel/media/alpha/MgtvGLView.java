package com.rallerel.media.alpha;

import android.opengl.GLSurfaceView;
import android.view.View;

/**
 * A GL render view (on a SurfaceView or a TextureView) that the alpha video view draws through.
 */
public interface MgtvGLView {
    View getView();

    void setEGLContextClientVersion(int version);

    /**
     * Sizes are bits per channel, as in GLSurfaceView.setEGLConfigChooser, whose signature this
     * mirrors.
     */
    void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize);

    void setPreserveEGLContextOnPause(boolean preserve);

    void setOpaque(boolean opaque);

    void setRenderer(GLSurfaceView.Renderer renderer);

    void setVideoSize(int width, int height);

    void setVisibility(int visibility);
}
