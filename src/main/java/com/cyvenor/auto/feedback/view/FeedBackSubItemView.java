/*
 * A row for one feedback question: a centred, single-line TextView inside a RelativeLayout, whose
 * text colour and background show whether the question is selected. init builds the text view and
 * sizes text, padding and row height from the screen ratio. It then applies the unselected style
 * and installs a click handler. bindData shows a question and applies its mSelected flag through
 * setClicked. Clicks pass the bound question to the ISelectListener given to setSelectListener.
 * The view never changes the flag itself, so the style only changes when something updates the
 * item and binds it again.
 */
package com.cyvenor.auto.feedback.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.PxScaleCalculator;

import com.cyvenor.auto.feedback.R;
import com.cyvenor.auto.feedback.request.FeedBackItem;
import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatTextView;

public class FeedBackSubItemView extends SkinCompatRelativeLayout {
    public final String TAG = "FeedBackSubItemView";
    public TextView mSubItemTv;
    /**
     * Null until bindData receives a non-null question, so an earlier click passes null to
     * onSelect.
     */
    public FeedBackItem targetFeedBackItem;
    public ISelectListener mSelectListener;
    public ClickEffect clickEffect;

    public FeedBackSubItemView(Context context) {
        super(context);
        init(context);
    }

    public FeedBackSubItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedBackSubItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        boolean is2_1 = DesignFit.build(0).build16_9ScaleValue(0).build2_1ScaleValue(1).getFitValue() == 1;
        boolean is9_16 = DesignFit.build(0)
                .build16_9ScaleValue(0)
                .build1_1ScaleValue(1).build9_16ScaleValue(1)
                .getFitValue() == 1;
        // Must exist before the setClicked(false) call later in init, because setClicked recolours
        // this view.
        mSubItemTv = new SkinCompatTextView(context);
        mSubItemTv.setEllipsize(TextUtils.TruncateAt.END);
        mSubItemTv.setIncludeFontPadding(false);
        // Raw pixels: the 46px dimension on 1:1, 9:16 or 2:1 screens, otherwise 37px.
        mSubItemTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, is9_16 || is2_1 ?
                getResources().getDimensionPixelSize(R.dimen.res_public_dimen_46px) :
                getResources().getDimensionPixelSize(R.dimen.res_public_dimen_37px));
        mSubItemTv.setSingleLine(true);
        mSubItemTv.setTextColor(ViewHelper.getColor(context, R.color.res_public_color_FFFFFF));
        LayoutParams itemTvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mSubItemTv.setLayoutParams(itemTvParams);
        // On 1:1 and 9:16 screens the side padding uses the 145px dimension instead of 10px,
        // scaled by width. This leaves less room before the ellipsis.
        mSubItemTv.setPadding(PxScaleCalculator.getInstance().scaleWidth(context.getResources().getDimensionPixelSize(is9_16 ? R.dimen.res_public_dimen_145px : R.dimen.res_public_dimen_10px)),
                0,
                PxScaleCalculator.getInstance().scaleWidth(context.getResources().getDimensionPixelSize(is9_16 ? R.dimen.res_public_dimen_145px : R.dimen.res_public_dimen_10px)),
                0);
        addView(mSubItemTv, itemTvParams);
        // The 128px dimension on 1:1, 9:16 or 2:1 screens, otherwise 102px, scaled by screen
        // height. The width matches the RecyclerView.
        int rvItemViewHeight = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset
                (is9_16 || is2_1 ? R.dimen.res_public_dimen_128px : R.dimen.res_public_dimen_102px));
        ViewGroup.LayoutParams itemParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rvItemViewHeight);
        setLayoutParams(itemParams);
        //设置可点击
        setClickable(true);
        //默认显示未选中样式
        setClicked(false);
        // Only reports the question bound at click time. Changing the selection style is left to
        // the handler of onSelect.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mSelectListener) {
                    mSelectListener.onSelect(targetFeedBackItem);
                }
            }
        });
    }

    /**
     * A null question is ignored, so the row keeps its previous text and style.
     */
    public void bindData(FeedBackItem feedBackItem) {
        if (null != feedBackItem) {
            targetFeedBackItem = feedBackItem;
            mSubItemTv.setText(targetFeedBackItem.getQuestionName());
            // Runs on every bind, because a recycled row would otherwise keep the style of the
            // question it showed before.
            setClicked(feedBackItem.ismSelected());
        }
    }

    @Override
    public boolean performClick() {
        if (null != clickEffect) {
            clickEffect.start();
            // Equal to hasOnClickListeners(): the click counts as handled when a listener exists,
            // but the OnClickListener and so mSelectListener are not called here.
            return true & hasOnClickListeners();
        } else {
            return super.performClick();
        }
    }

    /**
     * Selected gives orange text on a drawable-resource background. Unselected gives white text on
     * the same transparent outlined drawable that FeedBackMainItemView uses for its normal state.
     * Both branches set text colour and background together, and the 2:1 check is made again on
     * each call.
     */
    public void setClicked(boolean isClicked) {
        if (isClicked) {
            mSubItemTv.setTextColor(ViewHelper.getColor(getContext(), R.color.res_public_color_FF752E));
            setBackground(ViewHelper.getDrawable(getContext(), R.drawable.res_feedback_drawable_subitem_select_background));
        } else {
            setBackground(ViewHelper.generateTargetDrawable(
                    (DesignFit.build(0).build16_9ScaleValue(0).build2_1ScaleValue(1).getFitValue() == 1 ? 20 : 16),
                    R.color.res_public_color_00000000, 3, R.color.res_feedback_color_D8E0E8_alpha_20));
            mSubItemTv.setTextColor(ViewHelper.getColor(getContext(), R.color.res_public_white));
        }
    }

    /**
     * Receives the bound question, which is null if the row is clicked before bindData.
     */
    public interface ISelectListener {
        void onSelect(FeedBackItem targetFeedBackItem);
    }

    public void setSelectListener(ISelectListener selectListener) {
        mSelectListener = selectListener;
    }
}
