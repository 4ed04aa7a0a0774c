/*
 * Image view showing the left-side logo drawable as its background. When it is attached to a
 * window, it rewrites its own layout params. The width comes from DesignFit, from a default of 156
 * and alternative values for other ratio cases, and the height is always 0.2628 of that width, so
 * the logo keeps its proportion at any width.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.text.TextBuilder;
import app.util3.Logger;

import com.cyvenor.auto.main.R;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatImageView;

/**
 * Describe： 频道页-左侧芒果logo
 */
public class ChannelLeftLogoView extends SkinCompatImageView {
    public final String TAG = "ChannelLeftLogoView";
    /**
     * Height-to-width ratio applied in onAttachedToWindow.
     */
    public final float mImgHeightRation = 0.2628F;

    public ChannelLeftLogoView(Context context) {
        super(context);
        init(context);
    }

    public ChannelLeftLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelLeftLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ImageView.ScaleType.FIT_XY);
        // The logo is set as a background, so it is drawn across whatever bounds the layout params
        // below give the view.
        setBackgroundResource(R.drawable.res_public_drawable_mgtv_left_logo);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug(TAG, TextBuilder.start("onAttachedToWindow~").append(getLayoutParams()).toString());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // With no layout params yet, for example when not attached through a parent layout, the
        // size is left unchanged.
        if (null != layoutParams) {
            int fitHorDpiValue = DesignFit.build(156).build3_1ScaleValue(244).build10_3ScaleValue(185).build12_5ScaleValue(143).getFitHorScaleValue();
            layoutParams.width = fitHorDpiValue;
            // Worked example: a width of 156 gives a height of (int)(156 × 0.2628) = (int)40.9968
            // = 40. The cast truncates instead of rounding.
            layoutParams.height = (int) (fitHorDpiValue * mImgHeightRation);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug(TAG, "onDetachedFromWindow~");
    }
}
