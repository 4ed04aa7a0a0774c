/*
 * A single-line, centred text row that shows one feedback category's name and reports clicks, with
 * the bound category, to a listener. init sets the text size, row height and state background from
 * the screen ratio chosen through DesignFit, then installs the click handler. bindData later
 * supplies the listener and category that this handler reads. When clickEffect is set,
 * performClick starts the effect instead of the normal click dispatch.
 */
package com.cyvenor.auto.feedback.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.display.PxScaleCalculator;

import com.cyvenor.auto.feedback.R;
import com.cyvenor.auto.feedback.contract.IOnItemClickListener;
import com.cyvenor.auto.feedback.request.FeedBackAllModel;
import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatTextView;

public class FeedBackMainItemView extends SkinCompatTextView {

    public final String TAG = "FeedBackMainItemView";
    /**主Item点击事件*/
    public IOnItemClickListener<FeedBackMainItemView, FeedBackAllModel.FeedBackAllItem> itemOnClickListener;
    /**
     * Last non-null category passed to bindData. It is null until then, so a click before binding
     * sends null to the listener.
     */
    public FeedBackAllModel.FeedBackAllItem targetFeedBackAllItem;
    /**
     * Not assigned in this class. While it is null, performClick uses the standard View behaviour.
     */
    public ClickEffect clickEffect;

    public FeedBackMainItemView(Context context) {
        super(context);
        init(context);
    }

    public FeedBackMainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedBackMainItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Each chain yields 1 only for the ratios given 1. is2_1 follows build2_1ScaleValue, and
        // is9_16 covers the ratios set by build1_1ScaleValue and build9_16ScaleValue.
        boolean is2_1 = DesignFit.build(0).build16_9ScaleValue(0).build2_1ScaleValue(1).getFitValue() == 1;
        boolean is9_16 = DesignFit.build(0)
                .build16_9ScaleValue(0)
                .build1_1ScaleValue(1).build9_16ScaleValue(1)
                .getFitValue() == 1;
        // Side padding is the 10px dimension scaled by screen width. Vertical padding is zero so
        // the text centres within the fixed row height.
        setPadding(PxScaleCalculator.getInstance().scaleWidth(context.getResources().getDimensionPixelSize(R.dimen.res_public_dimen_10px)),
                0,
                PxScaleCalculator.getInstance().scaleWidth(context.getResources().getDimensionPixelSize(R.dimen.res_public_dimen_10px)),
                0);
        // Raw pixels: the 46px dimension when is9_16, else 50px when is2_1, else 40px. is9_16 is
        // tested first.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, is9_16 ?
                this.getResources().getDimensionPixelSize(R.dimen.res_public_dimen_46px) :
                is2_1 ?
                        this.getResources().getDimensionPixelSize(R.dimen.res_public_dimen_50px) :
                        this.getResources().getDimensionPixelSize(R.dimen.res_public_dimen_40px));
        // One line with an end ellipsis keeps long names from needing more than the fixed row
        // height.
        setSingleLine(true);
        setIncludeFontPadding(false);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(ViewHelper.getColor(context, R.color.res_public_color_FFFFFF));
        setGravity(Gravity.CENTER);
        // The 180px dimension on 1:1, 9:16 or 2:1 screens and 144px otherwise, scaled by screen
        // height.
        int rvItemViewHeight = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset
                (is9_16 || is2_1 ? R.dimen.res_public_dimen_180px : R.dimen.res_public_dimen_144px));
        // RecyclerView.LayoutParams give the row full width and this fixed height when the adapter
        // adds it.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rvItemViewHeight);
        setLayoutParams(layoutParams);
        // A StateListDrawable uses the first matching state, and the empty set matches all states.
        // It is therefore added after pressed, or it would hide the pressed fill. The first
        // argument is 20 on 2:1 screens and 16 otherwise.
        StateListDrawable selectedStateDrawable = new StateListDrawable();
        // pressed
        selectedStateDrawable.addState(new int[]{android.R.attr.state_pressed},
                ViewHelper.generateTargetDrawable(
                        (is2_1 ? 20 : 16),
                        R.color.res_public_white_alpha_50,
                        3,
                        R.color.res_feedback_color_D8E0E8));
        // normal
        selectedStateDrawable.addState(new int[]{},
                ViewHelper.generateTargetDrawable(
                        (is2_1 ? 20 : 16),
                        R.color.res_public_color_00000000,
                        3,
                        R.color.res_feedback_color_D8E0E8_alpha_20));
        setBackground(selectedStateDrawable);
        //设置可点击
        setClickable(true);
        // The listener and item are read at click time, so rebinding a recycled row changes what a
        // later click reports. With no listener the click does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemOnClickListener) {
                    itemOnClickListener.onItemClick(FeedBackMainItemView.this, targetFeedBackAllItem);
                }
            }
        });
    }

    /**
     * The listener is replaced even with null, which clears it. A null item keeps the previous
     * item and text.
     */
    public void bindData(IOnItemClickListener<FeedBackMainItemView, FeedBackAllModel.FeedBackAllItem> itemOnClickListener,
                         FeedBackAllModel.FeedBackAllItem feedBackAllItem) {
        this.itemOnClickListener = itemOnClickListener;
        if (null != feedBackAllItem) {
            targetFeedBackAllItem = feedBackAllItem;
            setText(feedBackAllItem.getTypeName());
        }
    }

    @Override
    public boolean performClick() {
        if (null != clickEffect) {
            clickEffect.start();
            // Equal to hasOnClickListeners(): it reports the click as handled when a listener
            // exists, but does not call that listener here.
            return true & hasOnClickListeners();
        } else {
            return super.performClick();
        }
    }
}
