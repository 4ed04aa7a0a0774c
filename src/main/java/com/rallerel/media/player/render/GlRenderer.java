/*
 * Renders a video texture onto the window through two framebuffers. drawFrame draws the texture
 * with an MVP matrix into filterFbo at video size. If a filter is set, it filters that result into
 * outputFbo. It then binds the default framebuffer and lets filterChain draw the resulting texture
 * within outputFbo's viewport. Size changes only flag the framebuffers, which are rebuilt at the
 * next drawFrame. release nulls both framebuffers, after which drawFrame returns immediately.
 */
package com.rallerel.media.player.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.rallerel.media.player.log.Logger;
import com.rallerel.media.player.render.filter.GlFilter;
import com.rallerel.media.player.render.filter.TextureDrawer;

public class GlRenderer {
    public Framebuffer   outputFbo; // 输出到屏幕的缓冲区
    public Framebuffer   filterFbo; // 过滤处理的缓冲区
    public int           textureId = -1;
    /**
     * Written by the size callbacks and read in drawFrame when the framebuffers are rebuilt and
     * viewports are set.
     */
    public volatile int  videoWidth;
    public volatile int  videoHeight;
    public volatile int  windowWidth;
    public volatile int  windowHeight;
    public TextureDrawer textureDrawer;

    /**
     * mvpMatrix is projection × view × model and is recomputed on every drawFrame, through
     * viewModelMatrix.
     */
    public float[] mvpMatrix        = new float[16];
    public float[] projectionMatrix = new float[16];
    public float[] modelMatrix      = new float[16];
    public float[] viewMatrix       = new float[16];
    private final float[] viewModelMatrix = new float[16];
    /**
     * Video width divided by height, used as the frustum half-width and passed to textureDrawer.
     */
    public float   renderRatio      = 1;

    public int[] maxTextureSize;
    public GlFilter filterChain;
    public GlFilter filter;

    public GlRenderer(int textureId, int textureWidth, int textureHeight) {
        this.textureId = textureId;
        this.videoWidth = textureWidth;
        this.videoHeight = textureHeight;
        textureDrawer = new TextureDrawer();
        filterChain = new GlFilter();

        outputFbo = new Framebuffer();
        filterFbo = new Framebuffer();

        // Sets ratio, projection and model up front. If the initial size is not positive,
        // projectionMatrix stays all zeros until a valid size arrives.
        onVideoSizeChanged(textureWidth, textureHeight);
    }

    public void init() {
        Logger.info(getTag(), "init in");

        filterChain.init();
        textureDrawer.init();

        // Places the eye at z=5 looking at the origin with y up. With near 5 and far 7, the z=0
        // plane lies on the near plane and spans ±renderRatio by ±1.
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 5f, 0f, 0f, 0f, 0f, 1f, 0f);
        maxTextureSize = new int[1];

        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        Logger.info(getTag(), "init out");
    }


    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored, so the previous size, projection and framebuffers stay
        // as they are.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        Logger.info(getTag(), "processVideoSizeChanged width:" + videoWidth + "," + "height:"
                              + videoHeight);
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        if (outputFbo != null) {
            outputFbo.setChanged(true);
        }

        if (filterFbo != null) {
            filterFbo.setChanged(true);
        }

        if (filter != null) {
            filter.onSizeChanged(this.videoWidth, this.videoHeight);
        }

        filterChain.onSizeChanged(videoWidth, videoHeight);

        // Example: 1920x1080 gives about 1.78, so the frustum spans x from -1.78 to 1.78 and y
        // from -1 to 1.
        renderRatio = (float) videoWidth / videoHeight;
        Matrix.frustumM(projectionMatrix, 0, -renderRatio, renderRatio, -1, 1, 5f, 7f);

        Matrix.setIdentityM(modelMatrix, 0);

    }

    public String getTag() {
        return GlRenderer.class.getSimpleName();
    }

    public void setFilter(GlFilter filter) {
        Logger.info(getTag(), "setFilter in:" + filter.getName());
        // Passing the same instance again does nothing. Otherwise the old filter is released
        // before the new one is initialized and sized. A null filter throws already at the getName
        // call in the log line above.
        if (this.filter != filter) {
            if (this.filter != null) {
                this.filter.release();
            }
            this.filter = filter;
            this.filter.init();
            this.filter.onSizeChanged(videoWidth, videoHeight);
        }
        Logger.info(getTag(), "setFilter out");
    }

    public void release() {
        Logger.info(getTag(), "release in");
        // Nulling the framebuffers makes any later drawFrame return early.
        if (filterFbo != null) {
            filterFbo.release();
            filterFbo = null;
        }
        if (outputFbo != null) {
            outputFbo.release();
            outputFbo = null;
        }
        Logger.info(getTag(), "release out");
    }

    public void onWindowSizeChanged(int windowWidth, int windowHeight) {
        Logger.info(getTag(), "processWindowSizeChanged width:" + windowWidth + "," + "height:"
                              + windowHeight);
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
        // Only outputFbo takes the window size, so only it is flagged for rebuild.
        if (this.outputFbo != null) {
            this.outputFbo.setChanged(true);
        }
    }

    public void drawFrame(float[] texMatrix) {

        if (outputFbo == null || filterFbo == null) {
            return;
        }

        // Rebuilds filterFbo at video size whenever onVideoSizeChanged has flagged it.
        if (filterFbo.isChanged()) {
            Logger.info(getTag(), "mFilterFBO changed init in");
            filterFbo.setup(videoWidth, videoHeight);
            filterFbo.setChanged(false);
            Logger.info(getTag(), "mFilterFBO changed init out");
        }

        //将视频纹理画到filterFbo上
        filterFbo.bind();

        GLES20.glViewport(0, 0, videoWidth, videoHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        //计算MVP矩阵
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);

        textureDrawer.draw(textureId, mvpMatrix, texMatrix, renderRatio);

        // outputFbo receives the window as its display size but is set up at video size. The
        // viewport used below is read back from it.
        if (outputFbo.isChanged()) {
            Logger.info(getTag(), "mFBO changed init in");
            outputFbo.setDisplaySize(windowWidth, windowHeight);
            outputFbo.setup(videoWidth, videoHeight);
            outputFbo.setChanged(false);
            Logger.info(getTag(), "mFBO changed init out");
        }

        //添加滤镜
        if (filter != null) {
            outputFbo.bind();
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            filter.draw(filterFbo.getTextureId(), mvpMatrix);
        }

        //绘制outputFbo到window
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GLES20.glViewport(0, 0, outputFbo.getViewportWidth(), outputFbo.getViewportHeight());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // With no filter this draws filterFbo's texture directly, but outputFbo still supplies the
        // viewport, so it is still rebuilt above.
        filterChain.drawTexture(filter != null ? outputFbo.getTextureId() : filterFbo.getTextureId());
    }
}
