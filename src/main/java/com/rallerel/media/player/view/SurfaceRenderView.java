/*
 * Shows video in a SurfaceView and forwards the holder's create, change and destroy events to
 * every registered IRenderCallback, wrapping each event in a fresh Holder. Sizing setters store
 * values through the helper's MeasureHelper and then call requestLayout, so onMeasure recomputes
 * the size from them. surfaceHolder is non-null between surfaceCreated and surfaceDestroyed, and
 * addRenderCallback uses it to replay a creation to late callbacks. The filter, anti-aliasing and
 * anti-shake setters here only record values in the helper.
 */
package com.rallerel.media.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.ImgoMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.ResizableFrameView;
import com.rallerel.media.player.render.FilterCallbacks;

/**
 * A {@link SurfaceView} the player draws into; the surface's life is passed to the render callbacks.
 */
public class SurfaceRenderView extends SurfaceView implements IMgtvRenderView, SurfaceHolder.Callback {
    public final BaseRenderViewHelper helper;
    public SurfaceHolder surfaceHolder;
    /**
     * Last size from surfaceChanged. Before the first change these are 0, so a first
     * surfaceCreated reports 0x0.
     */
    public int surfaceWidth;
    public int surfaceHeight;

    public SurfaceRenderView(Context context, boolean preferGlRender, MgtvPlayerListener.OnWarningListener warningListener,
                             FilterCallbacks.RenderOptionsListener renderOptions) {
        super(context);
        helper = new BaseRenderViewHelper(this, preferGlRender, warningListener, renderOptions);
        // Subscribes this view to the lifecycle of its own surface.
        getHolder().addCallback(this);
    }

    /** The holder of this view's surface. */
    public static class Holder implements ISurfaceHolder {
        public final SurfaceRenderView view;
        public final SurfaceHolder surfaceHolder;

        public Holder(SurfaceRenderView view, SurfaceHolder surfaceHolder) {
            this.view = view;
            this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void bindToMediaPlayer(ImgoMediaPlayer mp) {
            // A null player is ignored. Otherwise the player receives the whole SurfaceHolder.
            if (mp != null) {
                mp.setDisplay(surfaceHolder);
            }
        }

        @Override
        public IMgtvRenderView getRenderView() {
            return view;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return surfaceHolder;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            // A SurfaceView exposes no SurfaceTexture, so this always returns null.
            return null;
        }

        @Override
        public Surface getSurface() {
            return surfaceHolder != null ? surfaceHolder.getSurface() : null;
        }

        @Override
        public Surface openSurface() {
            // Opening only reads the holder's surface and creates nothing, which matches the empty
            // releaseSurface.
            return getSurface();
        }

        // The SurfaceView owns its surface, so there is nothing of ours to release.
        @Override
        public void releaseSurface() {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stored before notifying, so a callback registered later gets this creation replayed.
        surfaceHolder = holder;
        Holder h = new Holder(this, holder);
        for (IRenderCallback callback : helper.callbacks.keySet()) {
            // Sizes come from the last surfaceChanged. Android delivers surfaceChanged after
            // surfaceCreated, so a first creation passes 0x0.
            callback.onSurfaceCreated(h, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
        surfaceWidth = width;
        surfaceHeight = height;
        Holder h = new Holder(this, holder);
        for (IRenderCallback callback : helper.callbacks.keySet()) {
            callback.onSurfaceChanged(h, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before notifying, so callbacks added from now on get no replay. The Holder
        // passed still wraps the surface being destroyed.
        surfaceHolder = null;
        Holder h = new Holder(this, holder);
        for (IRenderCallback callback : helper.callbacks.keySet()) {
            callback.onSurfaceDestroyed(h, true);
        }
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
            // Sets the surface buffer to the video's pixel size, independent of the view's
            // measured size.
            getHolder().setFixedSize(width, height);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int num, int den) {
        // A ratio with a zero or negative term is ignored and the previous ratio stays.
        if (num > 0 && den > 0) {
            helper.measureHelper.setVideoSampleAspectRatio(num, den);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // Here rotation only changes measuring, and the view itself is not turned.
        helper.measureHelper.setVideoRotation(degree);
        requestLayout();
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        helper.measureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void setManualRotation(int directionType, int screenWidth, int screenHeight, int videoWidth, int videoHeight) {
        // directionType counts quarter turns, so 1 gives 90 degrees. The screen and video sizes
        // are unused.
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
        // A callback added after the surface exists learns of it at once.
        if (surfaceHolder != null) {
            // Replays creation with the last known size, so a callback added after surfaceCreated
            // can still bind.
            callback.onSurfaceCreated(new Holder(this, surfaceHolder), surfaceWidth, surfaceHeight);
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
