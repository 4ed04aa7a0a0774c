/*
 * Player that drives a DynamicVodPlayerParent container, which becomes the root view at
 * construction. The container is resized to each adjustPlayer rectangle, and window state and
 * cover changes are forwarded to it. It is torn down on destroy. Ad hooks do nothing or report
 * that no ad is present.
 */
package com.cyvenor.auto.vod.player;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.cyvenor.auto.vod.overlay.DynamicVodPlayerParent;

/**
 * 带UI
 */
public class VodWithUIPlayer extends MgtvDynamicPlayer {
    /**
     * Null after clearPlayerParent, and each use checks for null, so calls after teardown skip the
     * container.
     */
    public DynamicVodPlayerParent mPlayerParent;

    public VodWithUIPlayer(@NonNull Context context,
                           @NonNull DynamicVodPlayerParent container) {
        super(context, container);
        setPlayerParent(container);
    }

    /**
     * 调整播放器画面的位置和大小。
     *
     * @param position 播放器画面的位置
     */
    @Override
    public void adjustPlayer(Rect position) {
        // A null rectangle is ignored completely, including the superclass adjustment.
        if (position != null) {
            if (mPlayerParent != null) {
                // The cast requires the container's layout params to be margin params. The
                // rectangle's top-left becomes the margins and its size becomes the width and
                // height.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                        mPlayerParent.getLayoutParams();
                params.topMargin = position.top;
                params.leftMargin = position.left;
                params.width = position.width();
                params.height = position.height();
                mPlayerParent.setLayoutParams(params);
            }
            super.adjustPlayer(position);
        }
    }

    public void clearPlayerParent() {
        if (mPlayerParent != null) {
            // Detaches the root view before emptying the container, then clears the field so a
            // second call does nothing.
            removeRootView();
            mPlayerParent.resetCover();
            mPlayerParent.removeAllViews();
            mPlayerParent = null;
        }
    }

    @Override
    public void onDestroy() {
        clearPlayerParent();
        super.onDestroy();
    }

    @Override
    public void onWindowStateChanged(int oldWindowType, int oldState, @NonNull Rect oldRect, boolean isInSplitMode) {
        super.onWindowStateChanged(oldWindowType, oldState, oldRect, isInSplitMode);
        if (mPlayerParent != null) {
            // Passes the old state it was given to the container, then requests a redraw through
            // the view's message queue with no delay.
            mPlayerParent.setState(oldState);
            mPlayerParent.postInvalidateDelayed(0);
        }
    }

    @Override
    public boolean hasFrontAd() {
        return false;
    }

    @Override
    public long getAutoPlayAdSavedPos() {
        // Returns -1 to report that no ad position was saved.
        return -1L;
    }

    @Override
    public void onPlayerChanged() {
    }

    @Override
    public void resetViewOnSwitchVideo() {
        super.resetViewOnSwitchVideo();
        if (mPlayerParent != null) {
            mPlayerParent.resetCover();
        }
    }

    @Override
    public void startPlayFrontAd() {

    }

    @Override
    public void resetAd(int playMode) {

    }

    @Override
    public void hidePauseAd() {

    }

    public void setPlayerParent(DynamicVodPlayerParent parent) {
        // Keeps the field and the superclass root view pointing at the same container.
        mPlayerParent = parent;
        setRootView(parent);
    }

    @Override
    public void setShowCover(boolean showCover, boolean needShowLoading) {
        if (mPlayerParent != null) {
            mPlayerParent.setShowCover(showCover, needShowLoading);
        }
    }

    @Override
    public boolean tryResumeAd() {
        return false;
    }
}
