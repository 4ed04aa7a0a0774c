/*
 * A TextureView that sizes itself through an AspectMeasurer and forwards surface lifecycle events
 * to registered size listeners. Every constructor calls initHelpers, which creates the measurer
 * and a SurfaceListener and installs that listener on the view; onMeasure, setAspectRatio and
 * setVideoRotation all rely on the measurer already existing. The SurfaceListener remembers the
 * latest SurfaceTexture, which getSurfaceHolder wraps on request, and for each texture event it
 * builds a fresh TextureSurfaceHolder and notifies every listener in its map.
 */
package com.cyvenor.tv.lib.coreplayer.core.system;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.player.engine.view.AspectMeasurer;
import app.player.engine.view.PlayerListeners;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@link android.view.TextureView} backed implementation of {@link PlayerListeners}.
 * */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class TextureRenderView extends TextureView implements PlayerListeners {

    /**
     * Holds the aspect mode and rotation set below and exposes measuredWidth and measuredHeight
     * after measure is called; created once in initHelpers.
     */
    public AspectMeasurer measureHelper;
    public SurfaceListener surfaceListener;

    public View getView() {
        return this;
    }

    public static final class TextureSurfaceHolder implements PlayerListeners.Tag {

        /**
         * Neither argument is stored, so a holder keeps no reference to the view or the texture.
         */
        public TextureSurfaceHolder(TextureRenderView renderView, SurfaceTexture surfaceTexture) {

        }

    }

    public static final class SurfaceListener implements TextureView.SurfaceTextureListener {
        /**
         * Weak so the listener does not keep the view alive; once the view is collected, get()
         * returns null and that null is passed into each new holder.
         */
        public WeakReference<TextureRenderView> viewRef;
        /**
         * Returned from onSurfaceTextureDestroyed; true tells TextureView to release the
         * SurfaceTexture itself.
         */
        public boolean releaseOnDestroy;
        /**
         * Listeners are the keys and the values are unused here; ConcurrentHashMap lets the key
         * set be iterated while entries are added or removed without
         * ConcurrentModificationException.
         */
        public Map<PlayerListeners.SizeListener, Object> callbacks;
        public SurfaceTexture surfaceTexture;

        public SurfaceListener(TextureRenderView view) {
            this.releaseOnDestroy = true;
            this.callbacks = new ConcurrentHashMap<PlayerListeners.SizeListener, Object>();
            this.viewRef = new WeakReference<TextureRenderView>(view);
        }

        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            this.surfaceTexture = surfaceTexture;

            TextureSurfaceHolder holder = new TextureSurfaceHolder(viewRef.get(), surfaceTexture);
            Set<PlayerListeners.SizeListener> keySet = callbacks.keySet();
            for (PlayerListeners.SizeListener aCallback : keySet) {
                // The width and height given by TextureView are not forwarded; listeners receive
                // zeros here.
                aCallback.onSizeChanged(holder, 0, 0);
            }
        }

        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            this.surfaceTexture = surfaceTexture;

            TextureSurfaceHolder holder = new TextureSurfaceHolder(viewRef.get(), surfaceTexture);
            Set<PlayerListeners.SizeListener> keySet = callbacks.keySet();
            for (PlayerListeners.SizeListener aCallback : keySet) {
                // Unlike the availability callback, this one forwards the real width and height,
                // with 0 as the second argument.
                aCallback.onSizeAndRotationChanged(holder, 0, width, height);
            }
        }

        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            this.surfaceTexture = surfaceTexture;

            TextureSurfaceHolder holder = new TextureSurfaceHolder(viewRef.get(), surfaceTexture);
            Set<PlayerListeners.SizeListener> keySet = callbacks.keySet();
            for (PlayerListeners.SizeListener aCallback : keySet) {
                // The field above keeps pointing at the destroyed texture after this, so
                // getSurfaceHolder still wraps it.
                aCallback.onMeasureRequested(holder);
            }
            return releaseOnDestroy;
        }

        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            
        }

    }

    public final void initHelpers()  {
        measureHelper = new AspectMeasurer(this);

        surfaceListener = new SurfaceListener(this);
        setSurfaceTextureListener(surfaceListener);
    }

    public Tag getSurfaceHolder() {
        // Before the first availability callback the texture is null, so the holder wraps null.
        return new TextureSurfaceHolder(this, surfaceListener.surfaceTexture);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Accessibility services see this class name instead of TextureView's.
        event.setClassName(TextureRenderView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(TextureRenderView.class.getName());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Call the AspectMeasurer which will perform the aspect calculations
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
        AspectMeasurer helper = measureHelper;
        // The measurer's results must be passed to setMeasuredDimension, or View throws
        // IllegalStateException because onMeasure did not set a size.
        setMeasuredDimension(helper.measuredWidth, helper.measuredHeight);
    }

    public void setAspectRatio(int aspectRatio) {
        measureHelper.aspectMode = aspectRatio;
        // requestLayout schedules a new onMeasure so the new aspect mode takes effect.
        requestLayout();
    }

    public void setVideoRotation(int degree) {
        measureHelper.rotation = degree;
        // The same angle goes both to the measurer and to the view's own rotation property.
        setRotation(degree);
    }

    public TextureRenderView(Context context) {  
        super(context);   
        initHelpers();
    }

    public TextureRenderView(Context context, AttributeSet attrs) {  
        super(context, attrs);   
        initHelpers();
    }

    public TextureRenderView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle); 
        initHelpers();  
    }

}
