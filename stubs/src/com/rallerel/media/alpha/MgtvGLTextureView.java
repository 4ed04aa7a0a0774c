// Stand-in for the SDK's GL texture render view: a TextureView that keeps the GL settings but runs no GL thread, so it draws nothing.
package com.rallerel.media.alpha;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.TextureView;
import android.view.View;

public class MgtvGLTextureView extends TextureView implements MgtvGLView {
    public int contextClientVersion;
    public int[] configSizes;
    public boolean preserveContext;
    public GLSurfaceView.Renderer renderer;
    public int videoWidth;
    public int videoHeight;

    public MgtvGLTextureView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setEGLContextClientVersion(int version) {
        contextClientVersion = version;
    }

    @Override
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        configSizes = new int[]{redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize};
    }

    @Override
    public void setPreserveEGLContextOnPause(boolean preserve) {
        preserveContext = preserve;
    }

    @Override
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }
}
