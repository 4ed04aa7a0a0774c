/*
 * Tab item for a channel title bar: a single-line text label with an underline indicator image
 * centered at the bottom. bindMainChannel stores the position and listener, then shows the active
 * state through the text color and by swapping the indicator between a visible and a transparent
 * drawable. The click handler reports the stored position, so it reflects the latest bind.
 * onRecycled clears the listener so a recycled item stops calling its previous owner.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.PxScaleCalculator;

import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatTextView;

public class ChannelTitleItemView extends SkinCompatRelativeLayout {

    public final String TAG = "ChannelTitleItemView";

    /**
     * Receives the clicked view and the position last passed to bindMainChannel.
     */
    public interface ChannelTitleOnClickListener {
        void onClick(View view, int position);
    }

    /**
     * Stays 0 until bindMainChannel is called.
     */
    public int mPosition;

    public TextView mTextView;

    /**
     * Created only by this class's init; a subclass that replaces init leaves it null, and
     * bindMainChannel checks for that.
     */
    public ImageView mIndictorView;

    public ChannelTitleOnClickListener mChannelTitleOnClickListener;

    public ChannelTitleItemView(Context context) {
        super(context);
        init(context);
    }

    public ChannelTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelTitleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Public and overridable because every constructor calls it; an override runs before the
     * subclass's own fields are initialized.
     */
    public void init(Context context) {
        final LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextView = new SkinCompatTextView(context);
        // The font is 50px when the fit value is 1 (the builder gives 1 for 1:1, 9:16 and 2:1) and
        // 40px otherwise, applied as raw pixels.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                DesignFit.build(0).build1_1ScaleValue(1).build9_16ScaleValue(1)
                        .build2_1ScaleValue(1).getFitValue() == 1 ? R.dimen.res_public_dimen_50px
                        : R.dimen.res_public_dimen_40px));
        mTextView.setMaxEms(8);
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setIncludeFontPadding(false);
        mTextView.setId(View.generateViewId());
        mTextView.setTextColor(
                ViewHelper.getColor(context, R.color.res_public_white_alpha_80));
        addView(mTextView, params);
        //tab项的下划线指示
        LayoutParams indictorParams = new LayoutParams(
                PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_48px)),
                PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_8px)));
        // Same fit check as the font: those screens get a 60×10 indicator instead of the base
        // 48×8, with both scaled by PxScaleCalculator.
        if (DesignFit.build(0)
                .build1_1ScaleValue(1).build9_16ScaleValue(1).build2_1ScaleValue(1).getFitValue() == 1) {
            indictorParams.width = PxScaleCalculator.getInstance().scaleWidth(
                    getResources().getDimensionPixelSize(R.dimen.res_public_dimen_60px));
            indictorParams.height = PxScaleCalculator.getInstance().scaleHeight(
                    getResources().getDimensionPixelSize(R.dimen.res_public_dimen_10px));
        }
        mIndictorView = new SkinCompatImageView(context);
        indictorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indictorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Starts transparent, so the underline stays invisible until a bind marks the channel
        // active.
        mIndictorView.setImageResource(R.drawable.res_main_drawable_main_tab_transparent);
        addView(mIndictorView, indictorParams);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mChannelTitleOnClickListener) {
                    mChannelTitleOnClickListener.onClick(view, mPosition);
                }
            }
        });
    }

    public void setChannelTitleOnClickListener(ChannelTitleOnClickListener mChannelTitleOnClickListener) {
        this.mChannelTitleOnClickListener = mChannelTitleOnClickListener;
    }

    public void bindMainChannel(int position, ChannelTitleModel.MainChannels mainChannels,
                                ChannelTitleOnClickListener onClickListener) {
        this.mPosition = position;
        setChannelTitleOnClickListener(onClickListener);
        // With a null mainChannels only the position and listener change; the text and indicator
        // keep their previous state.
        if (null != mainChannels) {
            if (null != mTextView) {
                mTextView.setText(TextUtils.isEmpty(mainChannels.getTitle())
                        ? "" : mainChannels.getTitle());
                mTextView.setTextColor(
                        ViewHelper.getColor(mTextView.getContext(), mainChannels.isActived()
                                ? R.color.res_public_white : R.color.res_public_white_alpha_60));
            }
            if (null != mIndictorView) {
                mIndictorView.setImageResource(mainChannels.isActived()
                        ? R.drawable.res_main_drawable_main_tab_indicator
                        : R.drawable.res_main_drawable_main_tab_transparent);
            }
        }
    }

    /**
     * Only the listener is cleared; the text, colors and position stay until the next bind.
     */
    public void onRecycled() {
        setChannelTitleOnClickListener(null);
    }
}
