package com.rallerel.media.player.render;

/**
 * Callbacks of a render view's drawing options (render type, enhancement).
 */
public interface FilterCallbacks {
    /**
     * Drawing-option events arrive as a code, an integer argument and a text.
     */
    interface RenderOptionsListener {
        void onInfo(int what, int arg1, String info);
    }
}
