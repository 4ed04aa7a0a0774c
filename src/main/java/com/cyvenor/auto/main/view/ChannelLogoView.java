/*
 * Logo image that starts fully transparent and fades in. Whenever it becomes visible it waits
 * three seconds and then animates alpha to 1 over one second. When it is hidden or dismissed, the
 * pending fade is cancelled and alpha drops straight back to 0. The view posts itself as the
 * Runnable, so removeCallbacks(this) in reShow and dismiss keeps at most one delayed fade queued.
 * On attach, the width is set through DesignFit and the height to 0.5053 of it.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.text.TextBuilder;
import app.util3.Logger;

import com.cyvenor.auto.main.R;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatImageView;

/**
 * Describe： 频道页-logo
 */
public class ChannelLogoView extends SkinCompatImageView implements Runnable {
    public final String TAG = "ChannelLogoView";
    public final float mImgHeightRation = 0.5053F;

    public ChannelLogoView(Context context) {
        super(context);
        init(context);
    }

    public ChannelLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ImageView.ScaleType.FIT_XY);
        // Alpha starts at 0 so the logo stays invisible until run() fades it in.
        setAlpha(0);
        setBackgroundResource(R.drawable.res_public_drawable_mgtv_logo);
    }

    public void dismiss() {
        // Cancelling first stops a fade queued earlier from running after the hide and bringing
        // the logo back.
        removeCallbacks(this);
        setAlpha(0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug(TAG, TextBuilder.start("onAttachedToWindow~").append(getLayoutParams()).toString());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (null != layoutParams) {
            int fitHorDpiValue = DesignFit.build(453).build2_1ScaleValue(512).getFitHorScaleValue();
            layoutParams.width = fitHorDpiValue;
            // Worked example: a width of 453 gives a height of (int)(453 × 0.5053) = (int)228.9009
            // = 228, truncated.
            layoutParams.height = (int) (fitHorDpiValue * mImgHeightRation);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug(TAG, "onDetachedFromWindow~");
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or one of its ancestors; visibility is that view's new
        // value.
        TextBuilder.logValue("onVisibilityChanged:", visibility, TAG);
        if (visibility == VISIBLE) {
            reShow();
        } else if (visibility == GONE || visibility == INVISIBLE) {
            dismiss();
        }
    }

    public void reShow() {
        // Removing before posting restarts the three-second wait when the view is shown again, so
        // repeated shows never queue two fades.
        removeCallbacks(this);
        postDelayed(this, 3 * 1000);
    }

    @Override
    public void run() {
        // Animates from the current alpha, which reShow's callers reach via init or dismiss at 0.
        // A ViewPropertyAnimator starts on its own without an explicit start() call.
        animate().alpha(1.0f).setDuration(1000);
    }
}
