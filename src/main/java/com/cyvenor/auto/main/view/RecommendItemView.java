/*
 * Builds one recommendation poster card in code: a rounded poster image, a dark gradient over its
 * bottom and a one-line title below it. The static initSize fills the shared poster size and
 * corner radii that setup reads, so it has to run before any card is constructed.
 * bindRecommendItemData loads the poster and title, and onViewRecycled clears them again. A tap
 * plays the click effect first; onClick then opens VOD playback for the two supported jump types
 * and reports the error if that jump fails.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.AppContextHolder;
import app.image.ImageLoader;
import app.display.PxScaleCalculator;

import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.RoundImageView;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.request.RecommendContentModel;

import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatTextView;
import skin.support.widget.SkinCompatView;

public class RecommendItemView extends SkinCompatRelativeLayout implements View.OnClickListener {
    public final String TAG = "RecommendItemView";
    public RoundImageView mPosterView;
    public TextView mModuleItemTitleView;
    public View mShadowView;

    public RecommendContentModel.ModuleList.VideoList moduleItemData;
    public IOnItemClickListener<RecommendItemView, RecommendContentModel.ModuleList.VideoList> itemOnClickListener;
    public ClickEffect clickEffect;

    public static int mRecommendImgWidth;
    public static int mRecommendImgHeight;
    public static final float mRecommendImgRatio = 1.484f;
    public static float[] mRadiis;

    /**
     * Poster height is the width times 1.484, e.g. a width of 250 gives (int) 371.0 = 371. The
     * radii array leaves the top corners square and rounds only the bottom ones for the shadow.
     */
    public static void initSize() {
        mRecommendImgWidth = PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_250px));
        mRecommendImgHeight = (int) (mRecommendImgWidth * mRecommendImgRatio);
        mRadiis = new float[]{0, 0, 0, 0,
                PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_20px)),
                PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_20px)),
                PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_20px)),
                PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_20px))};
    }

    public RecommendItemView(Context context) {
        super(context);
        setup(context);
    }

    /**
     * Order matters: the poster gets its id before the shadow and the title use it in their
     * alignment rules, and the click effect exists before the click listener is set at the end.
     */
    public void setup(Context context) {
        //构建点击特效
        clickEffect = new ClickEffect(this, new ClickEffect.ClickEffectAnimator() {
            @Override
            public void playEnd() {
                RecommendItemView.super.performClick();
            }
        });

        //海报图片
        mPosterView = new RoundImageView(context);
        mPosterView.setId(View.generateViewId());
        addView(mPosterView, new LayoutParams(mRecommendImgWidth, mRecommendImgHeight));
        mPosterView.setScaleType(ImageView.ScaleType.FIT_XY);
        mPosterView.setRoundSize(20);//用的海报圆角是20

        //底部遮罩
        mShadowView = new SkinCompatView(context);
        // The shadow is as wide as the poster, scaled vertically from 142px, and pinned to the
        // poster's bottom edge.
        LayoutParams mShadowParams = new LayoutParams(mRecommendImgWidth, PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.res_public_dimen_142px)));
        mShadowParams.addRule(ALIGN_BOTTOM, mPosterView.getId());
        int[] colors = new int[]{ViewHelper.getColor(context, R.color.res_public_color_00000000),
                ViewHelper.getColor(context, R.color.res_public_black_alpha_80)};
        GradientDrawable mShadowViewBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // Reads the shared static radii, so the corners are only correct once initSize has filled
        // them.
        mShadowViewBg.setCornerRadii(mRadiis);
        mShadowView.setBackground(mShadowViewBg);
        addView(mShadowView, mShadowParams);

        //构建标题
        mModuleItemTitleView = new SkinCompatTextView(context);
        mModuleItemTitleView.setTextColor(ViewHelper.getColor(context, R.color.res_main_color_FFFFFF));
        mModuleItemTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.res_public_dimen_32px));
        mModuleItemTitleView.setSingleLine(true);
        mModuleItemTitleView.setEllipsize(TextUtils.TruncateAt.END);
        //关闭IncludeFontPadding
        mModuleItemTitleView.setIncludeFontPadding(false);
        // The title is as wide as the poster and sits below it with a scaled 24px gap.
        LayoutParams mPosterTitlePmt = new LayoutParams(mRecommendImgWidth, LayoutParams.WRAP_CONTENT);
        mPosterTitlePmt.topMargin = PxScaleCalculator.getInstance()
                .scaleWidth(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_24px));
        mPosterTitlePmt.addRule(RelativeLayout.BELOW, mPosterView.getId());
        addView(mModuleItemTitleView, mPosterTitlePmt);

        setOnClickListener(this);
    }

    public void bindRecommendItemData(RecommendContentModel.ModuleList.VideoList videoListItemData, IOnItemClickListener<RecommendItemView, RecommendContentModel.ModuleList.VideoList> onItemClickListener1) {
        // Null input keeps the previously bound item, while the listener below is always replaced.
        if (videoListItemData != null) {
            this.moduleItemData = videoListItemData;
        }
        itemOnClickListener = onItemClickListener1;
        if (moduleItemData == null) return;
        // 设置封面图片
        ImageLoader.getInstance().loadWithPlaceholder(getContext(),
                moduleItemData.getImgUrl(), mPosterView, R.drawable.res_public_drawable_img_alt6);

        //文字标题
        if (!TextUtils.isEmpty(moduleItemData.getTitle())) {
            mModuleItemTitleView.setText(moduleItemData.getTitle());
        }
    }

    @Override
    public boolean performClick() {
        // No null check is needed here because the only constructor creates the click effect in
        // setup; the real click runs when the effect's animation ends.
        clickEffect.start();
        return hasOnClickListeners();
    }

    @Override
    public void onClick(View view) {
        boolean isSuccess = true;
        String errorCode = "";
        // Only jump type ids "3001" and "3510" trigger playback, using the clipId, partId and plId
        // parameters; every other item just notifies the listener and reports nothing.
        if (moduleItemData != null && ("3001".equals(moduleItemData.getJumpDefaultTypeId()) || "3510".equals(moduleItemData.getJumpDefaultTypeId()))) {
            isSuccess = ChannelModuleItemView.jump2VodPlay(moduleItemData.getJumpDefaultTypeId(),moduleItemData.getJumpDefaultParamValue("clipId"),
                    moduleItemData.getJumpDefaultParamValue("partId"),moduleItemData.getJumpDefaultParamValue("plId"));
            errorCode = "04030016";
        }

        // The listener is notified before any error report, even when the jump failed or no data
        // is bound.
        if (itemOnClickListener != null) {
            itemOnClickListener.onItemClick(this, moduleItemData);
        }

        // Returns early when the jump succeeded or was never attempted, since the error code is
        // set only on the playback path.
        if (isSuccess || TextUtils.isEmpty(errorCode)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (moduleItemData != null) {
            sb.append("title=").append(moduleItemData.getTitle())
                    .append("jumpDefaultTypeId=").append(moduleItemData.getJumpDefaultTypeId())
                    .append("titlesubTitle=").append(moduleItemData.getSubTitle());
        }
        ReportUtils.reportError(errorCode, sb.toString());
    }

    /**
     * Clears the data and listener so a click on a recycled card does nothing, and releases the
     * poster image load; the title text is left as it was.
     */
    public void onViewRecycled() {
        moduleItemData = null;
        itemOnClickListener = null;
        ImageLoader.getInstance().clear(getContext(), mPosterView);
    }
}
