package com.rallerel.media.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * A view that the player draws into (a SurfaceView or a TextureView), with its sizing and filters.
 */
public interface IMgtvRenderView {

    /** The surface of one render view, handed to the player. */
    interface ISurfaceHolder {
        /**
         * Hands this holder's surface to the given player.
         */
        void bindToMediaPlayer(ImgoMediaPlayer mp);

        IMgtvRenderView getRenderView();

        SurfaceHolder getSurfaceHolder();

        SurfaceTexture getSurfaceTexture();

        Surface getSurface();

        /** A Surface to draw into, kept until releaseSurface. */
        Surface openSurface();

        /**
         * Pairs with openSurface; call it once the Surface from openSurface is no longer drawn
         * into.
         */
        void releaseSurface();
    }

    interface IRenderCallback {
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder, boolean isShutdown);
    }

    /** A display area as fractions of the view: left, top, width and height in 0..1. */
    class FloatRect {
        public float left;
        public float top;
        public float width;
        public float height;

        /**
         * E.g. (0.25, 0.25, 0.5, 0.5) is a centred area half the view's width and height.
         */
        public FloatRect(float left, float top, float width, float height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "FloatRect(" + left + "," + top + "," + width + "," + height + ")";
        }
    }

    View getView();

    boolean shouldWaitForResize();

    void setVideoSize(int width, int height);

    /**
     * The ratio is num/den, as in MgtvMediaPlayer.Ratio; e.g. 4 and 3 gives 4:3.
     */
    void setVideoSampleAspectRatio(int num, int den);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void setManualRotation(int directionType, int screenWidth, int screenHeight, int videoWidth, int videoHeight);

    void setDisplayFloatRect(FloatRect rect);

    FloatRect getDisplayFloatRect();

    void setAntiAliasing(boolean antiAliasing);

    void setAntiShake(boolean antiShake);

    void setRenderFilter(int opcode);

    void resetFilter();

    void releaseFilter();

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    void bindResizableFrameView(ResizableFrameView frameView);
}
