/*
 * A RelativeLayout that notes when it took focus during a transition so its focus scale-up can
 * wait, and once the transition ends it clears the flag and scales itself up if it still has
 * focus.
 */
package com.cyvenor.auto.vod.player.setting.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyvenor.auto.vod.player.setting.api.IFocusableChild;
import com.cyvenor.auto.vod.utils.AnimHelper;

public class FocusableRelativeLayout extends RelativeLayout implements IFocusableChild {
    /**
     * Set by onGetFocusWhenTransitioning, cleared by onTransitionEnd and reported through
     * isTransitioning.
     */
    public boolean mTransitioning;

    public FocusableRelativeLayout(Context context) {
        super(context);
    }

    public FocusableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isTransitioning() {
        return mTransitioning;
    }

    @Override
    public void onGetFocusWhenTransitioning() {
        mTransitioning = true;
    }

    @Override
    public void onTransitionEnd() {
        mTransitioning = false;
        if (hasFocus()) {
            AnimHelper.startScaleAnim(this, true);
        }
    }
}
