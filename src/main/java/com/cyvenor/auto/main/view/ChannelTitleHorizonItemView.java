/*
 * Horizontal variant of the channel tab: a fixed-size, centered text label with no underline
 * indicator, whose color marks the active channel. Its init replaces the parent's entirely and
 * runs from the parent constructors, so only the text view is created and mIndictorView stays
 * null. Clicks report the position stored by bindMainChannel through the listener that
 * bindMainChannel sets.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.request.ChannelTitleModel;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatTextView;

public class ChannelTitleHorizonItemView extends ChannelTitleItemView {

    public final String TAG = "ChannelTitleHorizonItemView";

    public ChannelTitleHorizonItemView(Context context) {
        super(context);
    }

    public ChannelTitleHorizonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelTitleHorizonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the superclass constructor, before this class's own field initializers, so it may
     * rely only on inherited fields such as mTextView.
     */
    @Override
    public void init(Context context) {
        // Width, height and text size each have a base value plus separate 3:1 and 10:3 values;
        // width uses the horizontal scale and height the vertical one.
        int defItemWidth = DesignFit.build(168).build3_1ScaleValue(325).build10_3ScaleValue(247).getFitHorScaleValue();
        int defItemHeight = DesignFit.build(90).build3_1ScaleValue(141).build10_3ScaleValue(107).getFitVerScaleValue();
        int txtSize = DesignFit.build(32).build3_1ScaleValue(50).build10_3ScaleValue(38).getFitValue();
        LayoutParams params = new LayoutParams(defItemWidth, defItemHeight);
        mTextView = new SkinCompatTextView(context);
        // The single-argument setTextSize reads the number as scaled pixels (sp), unlike the
        // parent, which sets raw pixels.
        mTextView.setTextSize(txtSize);
        mTextView.setMaxEms(8);
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setIncludeFontPadding(false);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setId(View.generateViewId());
        mTextView.setTextColor(ViewHelper.getColor(context, R.color.res_public_white_alpha_40));
        addView(mTextView, params);
        // Registered again here because the parent's init, which sets the same listener, is not
        // called.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mChannelTitleOnClickListener) {
                    mChannelTitleOnClickListener.onClick(view, mPosition);
                }
            }
        });
    }

    /**
     * Unlike the parent, only the text view is updated: an active channel gets the FF752E color
     * and the others 40% white. A null mainChannels still updates the position and listener.
     */
    @Override
    public void bindMainChannel(int position, ChannelTitleModel.MainChannels mainChannels,
                                ChannelTitleOnClickListener onClickListener) {
        this.mPosition = position;
        setChannelTitleOnClickListener(onClickListener);
        if (null != mainChannels && null != mTextView) {
            mTextView.setText(TextUtils.isEmpty(mainChannels.getTitle())
                    ? "" : mainChannels.getTitle());
            mTextView.setTextColor(
                    ViewHelper.getColor(mTextView.getContext(), mainChannels.isActived()
                            ? R.color.res_public_color_FF752E : R.color.res_public_white_alpha_40));
        }
    }
}
