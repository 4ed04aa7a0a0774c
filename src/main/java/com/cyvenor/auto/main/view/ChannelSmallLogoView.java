/*
 * Shows a fixed small logo drawable whose size is set on attach: the width is the 177px dimension
 * scaled by PxScaleCalculator, and the height keeps a fixed ratio to that width.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util3.Logger;
import app.display.PxScaleCalculator;
import app.text.TextBuilder;

import com.cyvenor.auto.main.R;

import skin.support.widget.SkinCompatImageView;

public class ChannelSmallLogoView extends SkinCompatImageView {

    public final String TAG = "ChannelSmallLogoView";

    /**
     * Height-to-width ratio applied in onAttachedToWindow.
     */
    public final float mImgHeightRation = 0.2881f;

    public ChannelSmallLogoView(Context context) {
        super(context);
        init(context);
    }

    public ChannelSmallLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelSmallLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ImageView.ScaleType.FIT_XY);
        setBackgroundResource(R.drawable.res_public_drawable_small_mgtv_logo);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log(TAG, TextBuilder.start("onAttachedToWindow~")
                .append(getLayoutParams()).toString());
        // The existing params object is changed in place; if the view has no params yet, the size
        // is left alone. Example: a scaled width of 177 gives 177 × 0.2881 = 50.99, which the int
        // cast truncates to a height of 50.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (null != params) {
            int defWidth = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_177px));
            params.width = defWidth;
            params.height = (int) (defWidth * mImgHeightRation);
        }
    }
}
