/*
 * Shows video in a TextureView and forwards its SurfaceTexture's available, size-changed and
 * destroyed events to every registered IRenderCallback, wrapping each in a new Holder. A Holder
 * builds one Surface over the texture on demand and can release it. bindToMediaPlayer either hands
 * the Holder to a player implementing RenderSurfaceCallback, or sets that Surface on the player.
 * surfaceTexture is non-null from onSurfaceTextureAvailable until onSurfaceTextureDestroyed, and
 * addRenderCallback replays a creation to callbacks added in between. Unlike SurfaceRenderView,
 * rotation turns the view itself as well as feeding the measurer.
 */
package com.rallerel.media.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.ImgoMediaPlayer;
import com.rallerel.media.player.MediaPlayerApi;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.ResizableFrameView;
import com.rallerel.media.player.render.FilterCallbacks;

/**
 * A {@link TextureView} the player draws into; its SurfaceTexture's life is passed to the render
 * callbacks.
 */
public class TextureRenderView extends TextureView implements IMgtvRenderView, TextureView.SurfaceTextureListener {
    public final BaseRenderViewHelper helper;
    public SurfaceTexture surfaceTexture;
    public int surfaceWidth;
    public int surfaceHeight;

    public TextureRenderView(Context context, boolean preferGlRender, MgtvPlayerListener.OnWarningListener warningListener,
                             FilterCallbacks.RenderOptionsListener renderOptions) {
        super(context);
        helper = new BaseRenderViewHelper(this, preferGlRender, warningListener, renderOptions);
        setSurfaceTextureListener(this);
    }

    /** The holder of this view's SurfaceTexture. */
    public static class Holder implements ISurfaceHolder {
        public final TextureRenderView view;
        public final SurfaceTexture surfaceTexture;
        /**
         * Created by the first openSurface and kept until releaseSurface. Each event builds a new
         * Holder, so a Surface opened through one Holder is neither seen nor released by another.
         */
        public Surface surface;

        public Holder(TextureRenderView view, SurfaceTexture surfaceTexture) {
            this.view = view;
            this.surfaceTexture = surfaceTexture;
        }

        @Override
        public void bindToMediaPlayer(ImgoMediaPlayer mp) {
            if (mp == null) {
                return;
            }
            MediaPlayerApi player = mp.getPlayer();
            // A player implementing RenderSurfaceCallback gets the Holder itself and so can reach
            // the SurfaceTexture directly.
            if (player instanceof RenderSurfaceCallback) {
                ((RenderSurfaceCallback) player).setSurfaceHolder(this);
            } else {
                // getSurface opens the Surface on demand, so a plain player's Surface is created
                // here.
                mp.setSurface(getSurface());
            }
        }

        @Override
        public IMgtvRenderView getRenderView() {
            return view;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return null;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }

        @Override
        public Surface getSurface() {
            return openSurface();
        }

        @Override
        public Surface openSurface() {
            // Built at most once per Holder, and only while a texture exists. Otherwise null is
            // returned.
            if (surface == null && surfaceTexture != null) {
                surface = new Surface(surfaceTexture);
            }
            return surface;
        }

        @Override
        public void releaseSurface() {
            if (surface != null) {
                // Releasing and nulling lets a later openSurface build a fresh Surface over the
                // same texture.
                surface.release();
                surface = null;
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surfaceTexture = texture;
        surfaceWidth = width;
        surfaceHeight = height;
        Holder h = new Holder(this, texture);
        for (IRenderCallback callback : helper.callbacks.keySet()) {
            callback.onSurfaceCreated(h, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        surfaceTexture = texture;
        surfaceWidth = width;
        surfaceHeight = height;
        Holder h = new Holder(this, texture);
        for (IRenderCallback callback : helper.callbacks.keySet()) {
            // TextureView reports no pixel format, so 0 is passed.
            callback.onSurfaceChanged(h, 0, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Cleared first, so callbacks added after this point get no creation replay.
        surfaceTexture = null;
        Holder h = new Holder(this, texture);
        for (IRenderCallback callback : helper.callbacks.keySet()) {
            callback.onSurfaceDestroyed(h, true);
        }
        // Returning true lets TextureView release the SurfaceTexture itself once this returns, so
        // callbacks must stop drawing into it during this call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return helper.shouldWaitForResize(this);
    }

    @Override
    public void setVideoSize(int width, int height) {
        if (helper.setVideoSize(width, height)) {
            // Only a relayout follows. No buffer size is set on the texture here.
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int num, int den) {
        if (num > 0 && den > 0) {
            helper.measureHelper.setVideoSampleAspectRatio(num, den);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        helper.measureHelper.setVideoRotation(degree);
        // setRotation turns the drawn view itself by the same degrees given to the measurer, and
        // no requestLayout is made.
        setRotation(degree);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        helper.measureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void setManualRotation(int directionType, int screenWidth, int screenHeight, int videoWidth, int videoHeight) {
        // directionType counts quarter turns, so 3 becomes 270 degrees. The size arguments are
        // unused.
        setVideoRotation(directionType * 90);
    }

    @Override
    public void setDisplayFloatRect(FloatRect rect) {
        helper.displayRect = rect;
        requestLayout();
    }

    @Override
    public FloatRect getDisplayFloatRect() {
        return helper.displayRect;
    }

    @Override
    public void setAntiAliasing(boolean antiAliasing) {
        helper.antiAliasing = antiAliasing;
    }

    @Override
    public void setAntiShake(boolean antiShake) {
        helper.antiShake = antiShake;
    }

    @Override
    public void setRenderFilter(int opcode) {
        helper.renderFilter = opcode;
    }

    @Override
    public void resetFilter() {
        // Reset and release both put the stored opcode back to 0.
        helper.renderFilter = 0;
    }

    @Override
    public void releaseFilter() {
        helper.renderFilter = 0;
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        helper.callbacks.put(callback, callback);
        // A callback added after the texture exists learns of it at once.
        if (surfaceTexture != null) {
            // Replays creation with the last known size, so a callback added after the texture
            // appeared can still bind.
            callback.onSurfaceCreated(new Holder(this, surfaceTexture), surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        helper.callbacks.remove(callback);
    }

    @Override
    public void bindResizableFrameView(ResizableFrameView frameView) {
        helper.frameView = frameView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measurer combines the parent's specs with the stored video size, sample aspect
        // ratio, rotation and aspect mode.
        helper.measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(helper.measureHelper.getMeasuredWidth(), helper.measureHelper.getMeasuredHeight());
    }
}
