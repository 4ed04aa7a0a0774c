/*
 * A horizontal play-history card for a RecyclerView: init builds a rounded cover image with a
 * bottom gradient, two text lines over the image, a title below it and a hidden delete overlay
 * covering the image. bindHistoryItemData stores the item and shows or hides that overlay from the
 * item's delete mode. onClick then reads the overlay's visibility: while it is shown, a click
 * marks the item for removal and reports it to the listener instead of taking the normal click
 * path. All sizes come from DesignFit design values, mostly scaled through
 * PxScaleCalculator.scaleWidth.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.display.PxScaleCalculator;

import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.RoundImageView;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.request.PlayHistoryModel;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatTextView;
import skin.support.widget.SkinCompatView;

/**
 * 播放历史记录Item View
 */
public class PlayHistoryHorizonItemView extends PlayHistoryItemView {

    public PlayHistoryHorizonItemView(Context context) {
        super(context);
    }

    public PlayHistoryHorizonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayHistoryHorizonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Dark overlay the size of the image with a centered delete icon; onClick uses its visibility
     * as the switch between removal and normal clicks.
     */
    public ViewGroup mDeleteView;
    public String TAG = PlayHistoryHorizonItemView.class.getSimpleName();
    /**
     * Evaluates to 0.5625, the height-to-width ratio that gives the cover a 16:9 shape.
     */
    public static final float mHistoryImgRatio = (float) 9 / 16;                   //9:16
    public static final float mShadowViewRatio = 0.2539F;
    /**
     * Computed once at class load, so every card shares the same width; DesignFit picks one of the
     * listed design values and scaleWidth converts it to pixels.
     */
    public static final int mPlayHistoryItemViewImgWidth = PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(512).build12_5ScaleValue(468).build3_1ScaleValue(800).build10_3ScaleValue(607).getFitValue()); //历史记录ITEMVIEW宽度

    /**
     * Truncated to int, e.g. a width of 512 gives 512 * 0.5625 = 288.
     */
    public static final int mPlayHistoryItemViewImgHeight = (int) (mPlayHistoryItemViewImgWidth * mHistoryImgRatio);               //历史记录ITEM VIEW的图片高度
    /**
     * Also truncated, e.g. 512 * 0.2539 = 129.99, which becomes 129.
     */
    public static final int mPlayHistoryItemViewShadowHeight = (int) (mPlayHistoryItemViewImgWidth * mShadowViewRatio);            //历史记录ITEM VIEW的阴影高度


    @Override
    public void bindHistoryItemData(PlayHistoryModel.HistoryItemData pItemData, IOnItemClickListener<PlayHistoryItemView, PlayHistoryModel.HistoryItemData> pItemClickListener) {
        // The base class binds first; this override only adds the delete-overlay state. It relies
        // on init having already created mDeleteView.
        super.bindHistoryItemData(pItemData, pItemClickListener);
        // On a null item the overlay keeps whatever visibility it had before.
        if (null != pItemData) {
            mHistoryItemData = pItemData;
            if (mHistoryItemData.isDeleteMode()) {
                mDeleteView.setVisibility(VISIBLE);
            } else {
                mDeleteView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View pView) {
        // Checks the overlay's current visibility rather than the item's delete-mode flag.
        if (null != mHistoryItemData && mDeleteView.getVisibility() == VISIBLE) {

            // The item is flagged, not removed here; the listener receives this view and the
            // flagged item.
            mHistoryItemData.setRequest2Remove(true);

            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(this, mHistoryItemData);
            }
        } else {
            super.onClick(pView);
        }
    }

    @Override
    public void init(Context pContext) {
        /** 底层ImageView和底部阴影Layer */
        setId(View.generateViewId());
        // The image is added first because the shadow, the second line, the title and the overlay
        // all position themselves against its id.
        mHistoryItemImg = new RoundImageView(pContext);
        mHistoryItemImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // This raw design value goes to setRoundSize as is, while the shadow corners and the
        // overlay background pass it through scaleWidth.
        int roundRadius = DesignFit.build(16).build3_1ScaleValue(25).build10_3ScaleValue(19).getFitValue();
        mHistoryItemImg.setRoundSize(roundRadius);
        RelativeLayout.LayoutParams itemImgLP = null;
        mHistoryItemImg.setId(View.generateViewId());
        itemImgLP = new RelativeLayout.LayoutParams(mPlayHistoryItemViewImgWidth, mPlayHistoryItemViewImgHeight);
        addView(mHistoryItemImg, itemImgLP);

        SkinCompatView shadowBackgroundView = new SkinCompatView(pContext);
        // Gradient runs from transparent at the top to mostly opaque black at the bottom, behind
        // the two text lines.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#00000000"), Color.parseColor("#80000000"), Color.parseColor("#CC000000")});
        drawable.setShape(GradientDrawable.RECTANGLE);
        int radius = PxScaleCalculator.getInstance().scaleWidth(roundRadius);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the bottom corners are rounded to match the image.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        shadowBackgroundView.setBackground(drawable);
        RelativeLayout.LayoutParams shadowBackgroundViewParams = new RelativeLayout.LayoutParams(mPlayHistoryItemViewImgWidth, mPlayHistoryItemViewShadowHeight);
        // Aligning bottoms with the image puts the shadow strip over the lower part of the cover.
        shadowBackgroundViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, mHistoryItemImg.getId());
        addView(shadowBackgroundView, shadowBackgroundViewParams);

        /** 第二行文字 */
        mHistoryItemSecondLine = new SkinCompatTextView(pContext);
        mHistoryItemSecondLine.setTextColor(ViewHelper.getColor(getContext(), R.color.res_public_white_alpha_60));
        mHistoryItemSecondLine.setTextSize(DesignFit.build(28).build3_1ScaleValue(44).build10_3ScaleValue(33).getFitValue());
        mHistoryItemSecondLine.setIncludeFontPadding(false);
        mHistoryItemSecondLine.setSingleLine(true);
        // The id must be set before the first line is laid out, since that line is placed ABOVE
        // this view's id.
        mHistoryItemSecondLine.setId(View.generateViewId());
        mHistoryItemSecondLine.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams secondLineLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        secondLineLP.bottomMargin = PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(24).build3_1ScaleValue(31).build10_3ScaleValue(24).getFitValue());
        // The left and right margins reuse the scaled bottom margin, giving equal insets on three
        // sides.
        secondLineLP.leftMargin = secondLineLP.bottomMargin;
        secondLineLP.rightMargin = secondLineLP.leftMargin;
        // This line sits at the bottom edge of the image, inset by its bottom margin.
        secondLineLP.addRule(RelativeLayout.ALIGN_BOTTOM, mHistoryItemImg.getId());
        addView(mHistoryItemSecondLine, secondLineLP);


        /** 第一行文字 */
        mHistoryItemFirstLine = new SkinCompatTextView(pContext);
        mHistoryItemFirstLine.setIncludeFontPadding(false);
        mHistoryItemFirstLine.setTextColor(ViewHelper.getColor(getContext(), R.color.res_public_white_alpha_60));
        mHistoryItemFirstLine.setTextSize(DesignFit.build(28).build3_1ScaleValue(44).build10_3ScaleValue(33).getFitValue());
        mHistoryItemFirstLine.setSingleLine(true);
        mHistoryItemFirstLine.setId(View.generateViewId());
        mHistoryItemFirstLine.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams firstLineLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        firstLineLP.bottomMargin = PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(20).build3_1ScaleValue(15).build10_3ScaleValue(12).getFitValue());
        firstLineLP.leftMargin = PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(24).build3_1ScaleValue(37).build10_3ScaleValue(28).getFitValue());
        firstLineLP.rightMargin = firstLineLP.leftMargin;
        // Stacks the first line directly on top of the second, so its position follows the second
        // line's height.
        firstLineLP.addRule(RelativeLayout.ABOVE, mHistoryItemSecondLine.getId());
        addView(mHistoryItemFirstLine, firstLineLP);


        mDeleteView = new SkinCompatRelativeLayout(pContext);
        SkinCompatImageView deleteImg = new SkinCompatImageView(pContext);
        int deleteImgSize = DesignFit.build(60).build3_1ScaleValue(94).build10_3ScaleValue(72).getFitValue();
        // The icon is square, using the same scaled value for width and height.
        RelativeLayout.LayoutParams deleteImgLP = new RelativeLayout.LayoutParams(PxScaleCalculator.getInstance().scaleWidth(deleteImgSize), PxScaleCalculator.getInstance().scaleWidth(deleteImgSize));
        deleteImgLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        deleteImg.setScaleType(ImageView.ScaleType.FIT_XY);
        deleteImg.setImageResource(R.drawable.res_main_drawable_playhistory_item_del);

        mDeleteView.addView(deleteImg, deleteImgLP);
        mDeleteView.setBackground(ViewHelper.generateTargetDrawable(PxScaleCalculator.getInstance().scaleWidth(roundRadius), R.color.res_public_black_alpha_60));
        // The overlay starts hidden, so clicks take the normal path until a bind turns on delete
        // mode.
        mDeleteView.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams deleteViewBackgroundParams = new RelativeLayout.LayoutParams(mPlayHistoryItemViewImgWidth, mPlayHistoryItemViewImgHeight);
        // Added after the image and both text lines, so it draws over them. It has no position
        // rules, so it sits at the top-left, over the image.
        addView(mDeleteView, deleteViewBackgroundParams);

        /** 标题 */
        mHistoryItemTitle = new SkinCompatTextView(pContext);
        mHistoryItemTitle.setIncludeFontPadding(false);
        mHistoryItemTitle.setTextColor(ViewHelper.getColor(getContext(), R.color.res_public_white_alpha_80));
        mHistoryItemTitle.setTextSize(DesignFit.build(32).build3_1ScaleValue(50).build10_3ScaleValue(38).getFitValue());
        mHistoryItemTitle.setSingleLine(true);
        mHistoryItemTitle.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(24).build3_1ScaleValue(38).build10_3ScaleValue(29).getFitValue());
        // The title sits below the image and outside the overlay area, so it stays readable in
        // delete mode.
        titleParams.addRule(RelativeLayout.BELOW, mHistoryItemImg.getId());
        addView(mHistoryItemTitle, titleParams);

        /** ItemView布局参数 */
        RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(mPlayHistoryItemViewImgWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(itemParams);
        // Routes card clicks to the onClick override above.
        setOnClickListener(this);
    }
}
