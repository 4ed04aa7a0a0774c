/*
 * Builds one play-history card in code: a rounded poster, a dark gradient mask over its lower
 * part, two info lines drawn over that mask, and a title below the poster. The static initSize
 * computes the poster and mask sizes that every constructor reads, so it has to run before any
 * card is created. bindHistoryItemData fills the texts and starts the image load, and
 * onViewRecycled drops the data, the listener and the image. A tap first plays the click effect,
 * which then runs onClick to route to the VOD page and notify the item listener.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.text.TextBuilder;
import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;
import app.image.ImageLoader;
import app.util3.Logger;
import app.display.PxScaleCalculator;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.RoundImageView;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.request.PlayHistoryModel.HistoryItemData;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatTextView;
import skin.support.widget.SkinCompatView;

public class PlayHistoryItemView extends SkinCompatRelativeLayout implements View.OnClickListener {

    public String TAG = "PlayHistoryItemView";
    public RoundImageView mHistoryItemImg;
    public TextView mHistoryItemSecondLine;
    public TextView mHistoryItemFirstLine;
    public TextView mHistoryItemTitle;

    /**
     * Last bound record: null until a bind with non-null data, and null again after
     * onViewRecycled; onClick routes only while it is set.
     */
    public HistoryItemData mHistoryItemData;
    public ClickEffect clickEffect;
    /**
     * Replaced on every bind, even when the data passed in is null, so a recycled card never keeps
     * a stale listener.
     */
    public IOnItemClickListener<PlayHistoryItemView, HistoryItemData> onItemClickListener;

    /**
     * Height and mask height are fixed fractions of the poster width; for a width of 500 the
     * poster is (int) 280.0 = 280 tall and the mask is (int) 162.0 = 162 tall.
     */
    public static final float mHistoryImgRatio = 0.56f;
    public static final float mShadowViewRatio = 0.324f;
    /**
     * Shared by every card and stays 0 until initSize runs, so a card built earlier gets a 0-sized
     * poster and container.
     */
    public static int mPlayHistoryItemViewImgWidth;
    public static int mPlayHistoryItemViewImgHeight;
    public static int mPlayHistoryItemViewShadowHeight;

    public PlayHistoryItemView(Context context) {
        super(context);
        // Set up before init so that performClick, which checks it for null, finds it ready once
        // construction ends.
        fillClickEffect();
        init(context);
    }

    public PlayHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillClickEffect();
        init(context);
    }

    public PlayHistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillClickEffect();
        init(context);
    }

    private void fillClickEffect() {
        clickEffect = new ClickEffect(this, new ClickEffect.ClickEffectAnimator() {
            @Override
            public void playEnd() {
                // Dispatches the real click through the superclass once the press animation ends,
                // which reaches onClick through the listener set in init; calling the overridden
                // performClick here would start the effect again instead.
                PlayHistoryItemView.super.performClick();
            }
        });
    }

    public static void initSize() {
        // DesignFit is given 1 for its 1_1 and 9_16 entries and 0 otherwise; a result of 1 selects
        // the 512px width.
        if (DesignFit.build(0).build16_9ScaleValue(0)
                .build1_1ScaleValue(1).build9_16ScaleValue(1).getFitValue() == 1) {
            mPlayHistoryItemViewImgWidth = PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_512px));
            mPlayHistoryItemViewImgHeight = (int) (mPlayHistoryItemViewImgWidth * mHistoryImgRatio);
            mPlayHistoryItemViewShadowHeight = (int) (mPlayHistoryItemViewImgWidth * mShadowViewRatio);
        } else {
            // Checked only when the first test fails: a result of 1 from the 2_1 entry also gives
            // the 512px width, and every other case falls through to 410px.
            if (DesignFit.build(0).build16_9ScaleValue(0)
                    .build2_1ScaleValue(1).getFitValue() == 1) {
                mPlayHistoryItemViewImgWidth = PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_512px));
                mPlayHistoryItemViewImgHeight = (int) (mPlayHistoryItemViewImgWidth * mHistoryImgRatio);
                mPlayHistoryItemViewShadowHeight = (int) (mPlayHistoryItemViewImgWidth * mShadowViewRatio);
            } else {
                mPlayHistoryItemViewImgWidth = PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_410px));
                mPlayHistoryItemViewImgHeight = (int) (mPlayHistoryItemViewImgWidth * mHistoryImgRatio);
                mPlayHistoryItemViewShadowHeight = (int) (mPlayHistoryItemViewImgWidth * mShadowViewRatio);
            }
        }
    }

    public void bindHistoryItemData(HistoryItemData historyItemData, IOnItemClickListener<PlayHistoryItemView, HistoryItemData> itemClickListener) {
        onItemClickListener = itemClickListener;
        // The listener is stored before this check, so a null record still updates the listener
        // while leaving the old texts and image in place.
        if (historyItemData == null) return;
        mHistoryItemData = historyItemData;
        // Guards against a bind before init has created the child views; init runs in every
        // constructor, so this only trips if the views are cleared.
        if (mHistoryItemImg == null) return;
        // A video type of "1" shows the name from getpName; any other value, including null, shows
        // the name from getvName.
        if ("1".equals(mHistoryItemData.getVideoType())) {
            mHistoryItemTitle.setText(mHistoryItemData.getpName());
        } else {
            mHistoryItemTitle.setText(mHistoryItemData.getvName());
        }
        String watchProgressText;
        String updateInfoText = "";
        String watchInfoText = "";
        int progress = 0;
        // Percentage watched, computed only when the duration is positive to avoid dividing by
        // zero. For example, watch time 30 and duration 120 give 30 * 100 / 120 = 25.
        if (mHistoryItemData.getDuration() > 0) {
            progress = (int) Math.floor(mHistoryItemData.getWatchTime() * 100 / mHistoryItemData.getDuration());
        }
        if (progress > 100)
            progress = 100;
        // Clamps the result to 1..100, so a zero duration or a barely started video still reads 1,
        // and a watch time past the duration reads 100.
        if (progress < 1) progress = 1;
        watchProgressText = String.format(getResources().getString(R.string.res_main_string_history_watch_progress), "" + progress);
        // Show mode "1" uses the period wording and "2" uses the serial wording; any other mode
        // leaves both texts empty, so only the progress appears.
        if ("1".equals(mHistoryItemData.getShowMode())) {
            if (!TextUtils.isEmpty(mHistoryItemData.getUpdateInfo())) {
                updateInfoText = String.format(getResources().getString(R.string.res_main_string_history_update_to_period), mHistoryItemData.getUpdateInfo());
            }
            // The watched-up-to text appears only when the first-level type is not "3", the video
            // type is "1" and a serial number is present.
            if (!"3".equals(mHistoryItemData.getFstlvlType()) && "1".equals(mHistoryItemData.getVideoType()) && !TextUtils.isEmpty(mHistoryItemData.getSerialno())) {
                watchInfoText = String.format(getResources().getString(R.string.res_main_string_history_watch_to_period), mHistoryItemData.getSerialno());
            }
        } else if ("2".equals(mHistoryItemData.getShowMode())) {
            if (!TextUtils.isEmpty(mHistoryItemData.getUpdateInfo())) {
                updateInfoText = String.format(getResources().getString(R.string.res_main_string_history_update_to_serial), mHistoryItemData.getUpdateInfo());
            }
            // Appends the completion text only when the update info equals the total number as a
            // string, e.g. update "40" with total "40"; the update info is null-checked first, but
            // the total is only compared.
            if (!TextUtils.isEmpty(mHistoryItemData.getUpdateInfo()) && mHistoryItemData.getUpdateInfo().equals(mHistoryItemData.getTotalNumber())) {
                updateInfoText = TextBuilder.newBuilder(updateInfoText).append(getResources().getString(R.string.res_main_string_history_update_complete)).toString();
            }
            if (!"3".equals(mHistoryItemData.getFstlvlType()) && "1".equals(mHistoryItemData.getVideoType()) && !TextUtils.isEmpty(mHistoryItemData.getSerialno())) {
                watchInfoText = String.format(getResources().getString(R.string.res_main_string_history_watch_to_serial), mHistoryItemData.getSerialno());
            }
        }
        // Always set, even to an empty string, so text from a previously bound record is
        // overwritten.
        mHistoryItemFirstLine.setText(updateInfoText);
        // With watch info, the line reads as that text, a slash, then the progress text; without
        // it, only the progress text.
        mHistoryItemSecondLine.setText(!TextUtils.isEmpty(watchInfoText) ? TextBuilder.concat(watchInfoText, "/", watchProgressText) : watchProgressText);
        ImageLoader.getInstance().loadWithPlaceholder(getContext(), mHistoryItemData.getvImage(), mHistoryItemImg, R.drawable.res_public_drawable_img_alt4);
    }

    public void init(Context context) {
        // Ids are generated because the RelativeLayout rules below refer to the views by id.
        this.setId(View.generateViewId());
        mHistoryItemImg = new RoundImageView(context);
        mHistoryItemImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // Rounds the poster corners with DesignFit's value of 16, or 20 for its 2_1 entry; unlike
        // the mask corners below, this value is not passed through PxScaleCalculator.
        mHistoryItemImg.setRoundSize(DesignFit.build(16).build2_1ScaleValue(20).getFitValue());
        mHistoryItemImg.setId(View.generateViewId());
        RelativeLayout.LayoutParams mHistoryItemImgLayoutParams = new RelativeLayout.LayoutParams(mPlayHistoryItemViewImgWidth, mPlayHistoryItemViewImgHeight);
        this.addView(mHistoryItemImg, mHistoryItemImgLayoutParams);

        View mImgMaskView = new SkinCompatView(context);
        // Vertical gradient from fully transparent at the top to dark at the bottom, stretched
        // over the lower part of the poster to keep the white text readable.
        GradientDrawable shadowMaskDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#00000000"), Color.parseColor("#80000000"), Color.parseColor("#CC000000")});
        shadowMaskDrawable.setShape(GradientDrawable.RECTANGLE);
        int cornerSize = PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(16).build2_1ScaleValue(20).getFitValue());
        // GradientDrawable takes radii as x/y pairs starting at the top-left and running
        // clockwise, so the top corners stay square and only the bottom corners are rounded to
        // match the poster.
        shadowMaskDrawable.setCornerRadii(new float[]{0.f, 0.f, 0.f, 0.f, cornerSize, cornerSize, cornerSize, cornerSize});
        mImgMaskView.setBackground(shadowMaskDrawable);
        RelativeLayout.LayoutParams imgMaskLayoutParams = new RelativeLayout.LayoutParams(mPlayHistoryItemViewImgWidth, mPlayHistoryItemViewShadowHeight);
        // Pins the mask's bottom edge to the poster's bottom edge; its height comes from the
        // shadow height computed in initSize.
        imgMaskLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mHistoryItemImg.getId());
        this.addView(mImgMaskView, imgMaskLayoutParams);

        mHistoryItemSecondLine = new SkinCompatTextView(context);
        mHistoryItemSecondLine.setTextColor(ViewHelper.getColor(getContext(), R.color.res_public_white_alpha_60));
        // Text size is 36px when DesignFit yields 1 for its 1_1, 9_16 or 2_1 entries, and 29px
        // otherwise; the margins below are scaled with PxScaleCalculator, but this size is not.
        mHistoryItemSecondLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextHolder.getContext().getResources().getDimensionPixelSize(DesignFit.build(0).build1_1ScaleValue(1)
                .build9_16ScaleValue(1).build2_1ScaleValue(1).getFitValue() == 1 ? R.dimen.res_public_dimen_36px : R.dimen.res_public_dimen_29px));
        mHistoryItemSecondLine.setIncludeFontPadding(false);
        mHistoryItemSecondLine.setSingleLine(true);
        mHistoryItemSecondLine.setId(View.generateViewId());
        mHistoryItemSecondLine.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams mHistoryItemSecondLineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mHistoryItemSecondLineLayoutParams.bottomMargin = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(DesignFit.build(0).build1_1ScaleValue(1)
                .build9_16ScaleValue(1).build2_1ScaleValue(1).getFitValue() == 1 ? R.dimen.res_public_dimen_24px : R.dimen.res_public_dimen_19px));
        // Left, right and bottom insets share one scaled value, so the text sits equally far from
        // the poster's side and bottom edges.
        mHistoryItemSecondLineLayoutParams.leftMargin = mHistoryItemSecondLineLayoutParams.bottomMargin;
        mHistoryItemSecondLineLayoutParams.rightMargin = mHistoryItemSecondLineLayoutParams.leftMargin;
        mHistoryItemSecondLineLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mHistoryItemImg.getId());

        this.addView(mHistoryItemSecondLine, mHistoryItemSecondLineLayoutParams);

        mHistoryItemFirstLine = new SkinCompatTextView(context);
        mHistoryItemFirstLine.setIncludeFontPadding(false);
        mHistoryItemFirstLine.setTextColor(ViewHelper.getColor(getContext(), R.color.res_public_white_alpha_60));
        mHistoryItemFirstLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextHolder.getContext().getResources().getDimensionPixelSize(DesignFit.build(0).build1_1ScaleValue(1)
                .build9_16ScaleValue(1).build2_1ScaleValue(1).getFitValue() == 1 ? R.dimen.res_public_dimen_36px : R.dimen.res_public_dimen_29px));
        mHistoryItemFirstLine.setSingleLine(true);
        mHistoryItemFirstLine.setId(View.generateViewId());
        mHistoryItemFirstLine.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams mHistoryItemFirstLineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mHistoryItemFirstLineLayoutParams.bottomMargin = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(DesignFit.build(0).build1_1ScaleValue(1)
                .build9_16ScaleValue(1).build2_1ScaleValue(1).getFitValue() == 1 ? R.dimen.res_public_dimen_20px : R.dimen.res_public_dimen_16px));
        mHistoryItemFirstLineLayoutParams.leftMargin = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(DesignFit.build(0).build1_1ScaleValue(1)
                .build9_16ScaleValue(1).build2_1ScaleValue(1).getFitValue() == 1 ? R.dimen.res_public_dimen_24px : R.dimen.res_public_dimen_19px));
        mHistoryItemFirstLineLayoutParams.rightMargin = mHistoryItemFirstLineLayoutParams.leftMargin;
        // Stacks the first line directly above the second, which is anchored to the poster bottom,
        // so both lines sit over the gradient mask.
        mHistoryItemFirstLineLayoutParams.addRule(RelativeLayout.ABOVE, mHistoryItemSecondLine.getId());

        this.addView(mHistoryItemFirstLine, mHistoryItemFirstLineLayoutParams);

        mHistoryItemTitle = new SkinCompatTextView(context);
        mHistoryItemTitle.setIncludeFontPadding(false);
        mHistoryItemTitle.setTextColor(ViewHelper.getColor(getContext(), R.color.res_public_white_alpha_80));
        mHistoryItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextHolder.getContext().getResources().getDimensionPixelSize(DesignFit.build(0).build1_1ScaleValue(1)
                .build9_16ScaleValue(1).build2_1ScaleValue(1).getFitValue() == 1 ? R.dimen.res_public_dimen_40px : R.dimen.res_public_dimen_32px));
        mHistoryItemTitle.setSingleLine(true);
        mHistoryItemTitle.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams mHistoryItemTitleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mHistoryItemTitleLayoutParams.topMargin = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(DesignFit.build(0).build1_1ScaleValue(1)
                .build9_16ScaleValue(1).build2_1ScaleValue(1).getFitValue() == 1 ? R.dimen.res_public_dimen_30px : R.dimen.res_public_dimen_24px));
        // The title is the only text placed outside the poster, below it and separated by the top
        // margin.
        mHistoryItemTitleLayoutParams.addRule(RelativeLayout.BELOW, mHistoryItemImg.getId());
        this.addView(mHistoryItemTitle, mHistoryItemTitleLayoutParams);

        // The card takes RecyclerView layout params whose width equals the poster width, so every
        // item in the list is as wide as its image.
        this.setLayoutParams(new RecyclerView.LayoutParams(mPlayHistoryItemViewImgWidth, RecyclerView.LayoutParams.WRAP_CONTENT));

        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Routing runs only with bound data, but the item listener below is still notified, and
        // with null data it receives null.
        if (mHistoryItemData != null) {
            Logger.log(TAG, TextBuilder.newBuilder("onClick:").append(mHistoryItemData).toString());
            String pIdString = mHistoryItemData.getpType();
            VodJumpParams vodJumpParams = new VodJumpParams();
            // A pType of "2" sends the pid as the playlist id; any other pType sends it as the
            // clip id. Ids that cannot be parsed become -1.
            if ("2".equals(pIdString)) {
                vodJumpParams.setPllid(PreferenceStore.parseInt(mHistoryItemData.getPid(), -1));
            } else {
                vodJumpParams.setClipId(PreferenceStore.parseInt(mHistoryItemData.getPid(), -1));
            }
            vodJumpParams.setPartId(PreferenceStore.parseInt(mHistoryItemData.getVid(), -1));
            // The same pType string is also passed on as the numeric jump type.
            vodJumpParams.setType(PreferenceStore.toInt(pIdString));
            // routeDirect returning false means the VOD page could not be opened; the title and
            // ids are then sent with the error report.
            if (!AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.VOD_PAGE.getUriPath()).putJumpObject(vodJumpParams).routeDirect()) {
                ReportUtils.reportError("04030101", TextBuilder.newBuilder("title=").append(mHistoryItemData.getpName()).append("pId=").append(mHistoryItemData.getPid()).append("vId=").append(mHistoryItemData.getVid()).toString());
            }
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, mHistoryItemData);
        }
    }

    /**
     * Called when the list recycles this card: it clears the data so a stray click cannot route to
     * the old item, and it cancels or clears the image load into the poster.
     */
    public void onViewRecycled() {
        this.mHistoryItemData = null;
        this.onItemClickListener = null;
        ImageLoader.getInstance().clear(getContext(), mHistoryItemImg);
    }

    @Override
    public boolean performClick() {
        // With the effect present, the click is deferred until its animation calls
        // super.performClick; the return value only says whether a listener exists, not whether
        // the click has run yet.
        if (clickEffect != null) {
            clickEffect.start();
            return hasOnClickListeners();
        } else {
            return super.performClick();
        }
    }
}
