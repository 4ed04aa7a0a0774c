/*
 * Hosts a video player as a FrameLayout and manages a cover view that is shown or hidden through
 * its alpha, optionally with a fade. It also stores a state value that triggers a redraw when it
 * changes, adjusts where added children go, and filters key events while the view itself has
 * focus. The cover view is looked up only in init, so init must run after the layout's children
 * exist and before any cover method is called.
 */
package com.cyvenor.auto.vod.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.util3.AppInfoUtils;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicState;

public class DynamicVodPlayerParent extends FrameLayout {
    public interface OnFocusCallback {
        boolean onInterceptKeyEvent(KeyEvent event);
    }

    public static final String TAG = "DynamicVodPlayerParent";
    public OnFocusCallback mFocusCallback;
    public Drawable mShadowDrawable;

    @DynamicState
    public int mState = 103;

    public View mCoverView;
    public String mLastCoverUrl = null;
    public boolean mShowCover = false;


    public DynamicVodPlayerParent(Context context) {
        super(context);
    }

    public DynamicVodPlayerParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicVodPlayerParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Finds the cover child by id and keeps it in mCoverView, which every cover method below
     * dereferences.
     */
    public void init(boolean imageLoaderNull) {
        mCoverView = findViewById(R.id.vod_dynamic_player_cover);

        if ("jwzjbq".equals(AppInfoUtils.getConfig("AUTO_CHANNEL"))) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mState != 102) {
        }
    }


    @Override
    public void addView(View child, int index) {
        int overlayIndex = getOverlayRootIndex(child, index);
        super.addView(child, overlayIndex);
    }

    /**
     * A negative index (append) is turned into childCount - 1 for any child except the overlay
     * root. The new child then lands just before the current last child, which stays on top.
     * Example: with 3 children, addView(child, -1) inserts at 2. The overlay root, or any
     * non-negative index, is passed through unchanged. With no children the result stays -1, which
     * still appends.
     */
    public int getOverlayRootIndex(View child, int index) {
        int childCount = getChildCount();
        int targetIndex = index;
        if (targetIndex < 0 && child.getId() != R.id.vod_player_overlay_root) {
            targetIndex = childCount - 1;
        }
        return targetIndex;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While focused, the left key is consumed so focus does not leave the player
        if (isFocused() && event != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            return true;
        }

        // The callback sees an event only while this view is focused and the event was not already
        // consumed above. Returning true stops normal dispatch.
        if (isFocused() && mFocusCallback != null && mFocusCallback.onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    public void setFocusCallback(OnFocusCallback focusCallback) {
        mFocusCallback = focusCallback;
    }

    /**
     * Redraws only when the value actually changes. postInvalidate also works when called off the
     * UI thread.
     */
    public void setState(@DynamicState int state) {
        if (mState != state) {
            mState = state;
            postInvalidate();
        }
    }

    public void setCoverUrl(String url) {
        if (!StringUtils2.isEmpty(url) && TextUtils.equals(mLastCoverUrl, url)) {
        }
    }

    /**
     * The flag is stored first because showCover reads it. Hiding without animation drops alpha to
     * 0 at once.
     */
    public void setShowCover(boolean showCover, boolean showAnim) {
        mShowCover = showCover;
        if (showCover) {
            showCover();
        } else if (showAnim) {
            setHideCover();
        } else {
            mCoverView.setAlpha(0);
        }
    }

    private void showCover() {
        Logger.d(TAG, "showCover:" + mShowCover);
        if (mShowCover) {
            mCoverView.setAlpha(1f);
        }
    }

    /**
     * Fades only from a fully opaque cover. A cover at any other alpha is left as it is, and only
     * the flag is cleared.
     */
    private void setHideCover() {
        mShowCover = false;
        if (mCoverView.getAlpha() != 1f) {
            return;
        }

        // The animator runs 0 to 1 and alpha is set to 1 minus the fraction, so a fraction of 0.25
        // gives alpha 0.75. If showing is requested mid-fade, the update cancels itself so it does
        // not fight the alpha that showCover set.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setDuration(500);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator fraction) {
                if (mShowCover) {
                    fraction.cancel();
                    return;
                }
                mCoverView.setAlpha(1f - fraction.getAnimatedFraction());
            }
        });

        alphaAnimator.start();
    }

    /**
     * Clears the last URL too, so the next setCoverUrl is not matched against a cover that is
     * gone.
     */
    public void resetCover() {
        mCoverView.setBackgroundDrawable(null);
        mCoverView.setAlpha(0f);
        mShowCover = false;
        mLastCoverUrl = null;
    }

    public boolean isOnTop() {
        return false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Logs old and new sizes as (oldw,oldh)->(w,h).
        Logger.i(TAG, "(" + oldw + "," + oldh + ")->(" + w + "," + h + ")");
        super.onSizeChanged(w, h, oldw, oldh);

    }
}
