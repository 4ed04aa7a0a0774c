/*
 * Subclasses RenderViewManager; the constructor forwards every argument unchanged to the
 * superclass, and each method delegates to exactly one inherited method, adding no logic of its
 * own.
 */
package com.rallerel.media.player;

import android.content.Context;

import com.rallerel.media.player.render.FilterCallbacks;

/**
 * The video views' name for {@link RenderViewManager}, under the method names they call.
 */
public class MgtvRenderView extends RenderViewManager {

    public MgtvRenderView(Context context, int preferType, boolean preferTextureRender,
                          MgtvPlayerListener.OnWarningListener warningListener,
                          FilterCallbacks.RenderOptionsListener renderOptions) {
        super(context, preferType, preferTextureRender, warningListener, renderOptions);
    }

    public int getRenderViewType() {
        return getRenderType();
    }

    public boolean shouldWaitForResize() {
        return waitForResize();
    }

    public void setDisplayFloatRect(IMgtvRenderView.FloatRect rect) {
        setDisplayRect(rect);
    }

    /**
     * Resets only what resetRenderFilter resets in the superclass.
     */
    public void reset() {
        resetRenderFilter();
    }
}
