/*
 * Holds the state both render views delegate to: a MeasureHelper for aspect sizing, the registered
 * render callbacks, the display rect, the filter flags and the last video size. The views forward
 * setVideoSize and shouldWaitForResize here, and iterate callbacks on each surface event.
 */
package com.rallerel.media.player.view;

import android.view.View;

import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.ResizableFrameView;
import com.rallerel.media.player.render.FilterCallbacks;
import com.rallerel.media.player.widget.MeasureHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State that both render views share: sizing, display area, callbacks and the bound frame view.
 */
class BaseRenderViewHelper {
    final MeasureHelper measureHelper;
    /**
     * A concurrent map used as a set, with each key mapping to itself. This lets callbacks be
     * added or removed while a surface event is iterating them.
     */
    final Map<IMgtvRenderView.IRenderCallback, Object> callbacks = new ConcurrentHashMap<>();
    final MgtvPlayerListener.OnWarningListener warningListener;
    final FilterCallbacks.RenderOptionsListener renderOptions;
    final boolean preferGlRender;
    IMgtvRenderView.FloatRect displayRect;
    ResizableFrameView frameView;
    int renderFilter;
    boolean antiAliasing;
    boolean antiShake;
    int videoWidth;
    int videoHeight;

    BaseRenderViewHelper(View view, boolean preferGlRender, MgtvPlayerListener.OnWarningListener warningListener,
                         FilterCallbacks.RenderOptionsListener renderOptions) {
        this.measureHelper = new MeasureHelper(view);
        this.preferGlRender = preferGlRender;
        this.warningListener = warningListener;
        this.renderOptions = renderOptions;
    }

    boolean setVideoSize(int width, int height) {
        // Rejects a zero or negative size without touching any state. The false return tells the
        // calling view to skip its own relayout.
        if (width <= 0 || height <= 0) {
            return false;
        }
        videoWidth = width;
        videoHeight = height;
        measureHelper.setVideoSize(width, height);
        // The frame view is optional, and only a bound one is told the new size.
        if (frameView != null) {
            frameView.setDisplaySize(width, height);
        }
        return true;
    }

    // The display area is a fraction of the view, so a view that is not yet laid out must wait.
    boolean shouldWaitForResize(View view) {
        return displayRect != null && (view.getWidth() <= 0 || view.getHeight() <= 0);
    }
}
