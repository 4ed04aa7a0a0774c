/*
 * Guards at most one GlRenderer behind a single lock so that creation, resizing, filter changes,
 * drawing and release cannot interleave across threads. While no renderer exists, every call
 * except initRenderer does nothing, and setFilter returns false.
 */
package com.rallerel.media.player.render;

import com.rallerel.media.player.render.filter.GlFilter;

public class RenderManager {
    public GlRenderer renderer;
    public Object     lock = new Object();


    /**
     * Creates the renderer only once. A second call before release returns false and ignores its
     * arguments. Window size and filter are applied before init.
     */
    public boolean initRenderer(int textureId, int textureWidth, int textureHeight, int windowWidth,
            int windowHeight, GlFilter filter) {
        synchronized (lock) {
            if (renderer == null) {
                renderer = new GlRenderer(textureId, textureWidth, textureHeight);
                renderer.onWindowSizeChanged(windowWidth, windowHeight);
                renderer.setFilter(filter);
                renderer.init();
                return true;
            }
            return false;
        }
    }

    public void onWindowSizeChanged(int windowWidth, int windowHeight) {
        synchronized (lock) {
            if (renderer != null) {
                renderer.onWindowSizeChanged(windowWidth, windowHeight);
            }
        }
    }


    /**
     * After release, initRenderer can build a fresh renderer.
     */
    public void release() {
        synchronized (lock) {
            if (renderer != null) {
                renderer.release();
                renderer = null;
            }
        }
    }


    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        synchronized (lock) {
            if (renderer != null) {
                renderer.onVideoSizeChanged(videoWidth, videoHeight);
            }
        }
    }

    public void drawFrame(float[] texMatrix) {
        synchronized (lock) {
            if (renderer != null) {
                renderer.drawFrame(texMatrix);
            }
        }
    }

    public boolean setFilter(GlFilter filter) {
        synchronized (lock) {
            if (renderer != null) {
                renderer.setFilter(filter);
                return true;
            }
            return false;
        }
    }
}
