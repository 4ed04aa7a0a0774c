package com.rallerel.media.alpha;

import android.content.Context;
import android.util.AttributeSet;

import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvAbstractVideoView;

/**
 * The video view base of the alpha (transparent) video view: the common video view with its GL
 * render view.
 */
public abstract class MgtvAlphaAbstractVideoView extends MgtvAbstractVideoView {
    /**
     * Null until something assigns it; the constructors here only pass through to the base view.
     */
    public MgtvGLView mGLView;

    /** Whether the GL render view draws above other media surfaces. */
    public abstract void setZOrderMediaOverlay(boolean isMediaOverlay);

    public MgtvAlphaAbstractVideoView(Context context) {
        super(context);
    }

    public MgtvAlphaAbstractVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MgtvAlphaAbstractVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes the same configuration as the base view and adds nothing to it.
     */
    public MgtvAlphaAbstractVideoView(Context context, IVideoView.Configuration configuration) {
        super(context, configuration);
    }
}
