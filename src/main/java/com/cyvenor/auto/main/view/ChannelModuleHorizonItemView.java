/*
 * A poster tile for a channel module row: setup builds a rounded poster image, a corner badge over
 * its top-right corner and a one-line title below it, and bindModuleItemData fills those views
 * from one VideoData. Poster widths and heights are computed once per process in the static block
 * from the current screen design and shared by every instance. setup picks the style-six size for
 * STYLE_SIX_VERTICAL_IMG and the style-four size for any other style. Binding writes into the
 * views that setup creates, and the style stored by setup decides which image URL and placeholder
 * are used.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.display.PxScaleCalculator;
import app.util2.AppContextHolder;
import app.image.ImageLoader;
import app.util3.Logger;

import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.RoundImageView;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.request.ChannelContentModel;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatTextView;

public class ChannelModuleHorizonItemView extends ChannelModuleItemView {
    public final String TAG = "ChannelModuleHorizonItemView";

    /**
     * Style-four height per unit of width: 9/16 = 0.5625, a landscape poster.
     */
    public static final float mStyleFourHorizontalImgRatio = ((float) 9) / 16;
    /**
     * Style-six height is 1.484 times the width, so that poster is taller than it is wide.
     */
    public static final float mStyleSixHorizontalImgRatio = 1.484F;
    // style four
    public static int mStyleFourHorizontalImgWidth = 0;
    public static int mStyleFourHorizontalImgHeight = 0;

    // style six
    public static int mStyleSixHorizontalImgWidth = 0;
    public static int mStyleSixHorizontalImgHeight = 0;

    static {
        // pick the poster widths for the current screen design (3:1, 10:3 or default)
        if (DesignFit.build(0).build3_1ScaleValue(1).build10_3ScaleValue(0).getFitValue() == 1) {
            // Each branch scales a dimension resource through PxScaleCalculator; only the resource
            // chosen differs between the 3:1 design, the 10:3 design and the default.
            mStyleFourHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_528px));
            mStyleSixHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_400px));
        } else if (DesignFit.build(0).build3_1ScaleValue(0).build10_3ScaleValue(1).getFitValue() == 1) {
            mStyleFourHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_400px));
            mStyleSixHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_304px));
        } else {
            mStyleFourHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_338px));
            mStyleSixHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_256px));
        }
        // The casts truncate: a scaled width of 400 gives a style-four height of (int)(400 *
        // 0.5625) = 225 and a style-six height of (int)(400 * 1.484) = 593.
        mStyleFourHorizontalImgHeight = (int) (mStyleFourHorizontalImgWidth * mStyleFourHorizontalImgRatio);
        mStyleSixHorizontalImgHeight = (int) (mStyleSixHorizontalImgWidth * mStyleSixHorizontalImgRatio);

    }


    public ChannelModuleHorizonItemView(Context context) {
        super(context);
    }

    public ChannelModuleHorizonItemView(Context context, ChannelModuleStyle channelModuleStyle) {
        super(context, channelModuleStyle);
    }

    public ChannelModuleHorizonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelModuleHorizonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The style argument is ignored here; the image choice goes by mModuleStyle as stored by
     * setup. The click listener is stored even when videoData is null.
     */
    @Override
    public void bindModuleItemData(ChannelModuleStyle channelModuleStyle, ChannelContentModel.ModuleData.VideoData videoData, IOnItemClickListener<ChannelModuleItemView, ChannelContentModel.ModuleData.VideoData> onItemClickListener) {
        // channelModuleStyle not check
        itemOnClickListener = onItemClickListener;
        // With null data the views keep whatever the previous binding put in them.
        if (videoData == null) {
            return;
        }
        moduleItemData = videoData;
        String posterImg = moduleItemData.getOttImgUrl1();
        String pvImg = posterImg;
        if (TextUtils.isEmpty(posterImg)) {
            posterImg = moduleItemData.getOttImgUrl();
            pvImg = posterImg;
        }
        if (TextUtils.isEmpty(posterImg)) {
            posterImg = moduleItemData.getImgHUrl();
            pvImg = moduleItemData.getImgHVUrl();
        }
        if (TextUtils.isEmpty(posterImg)) {
            posterImg = moduleItemData.getTvosVImgUrl();
        }

        if (TextUtils.isEmpty(pvImg)) {
            pvImg = moduleItemData.getTvosVImgUrl();
        }
        // load poster img url
        if (mModuleStyle == ChannelModuleItemView.ChannelModuleStyle.STYLE_SIX_VERTICAL_IMG) {
            // The vertical style loads pvImg, not posterImg, with the alt6 placeholder.
            ImageLoader.getInstance().loadWithPlaceholder(getContext(), pvImg, mPosterView, R.drawable.res_public_drawable_img_alt6);
        } else if (mModuleStyle == ChannelModuleStyle.STYLE_MORE_GRID_IMG) {
            // For jump kind "99" with default type id "3099", ottImgUrl holds a local drawable
            // resource id rather than a URL. A non-numeric value is caught and logged, and then no
            // image is loaded.
            if ("99".equals(moduleItemData.getJumpKind())
                    && "3099".equals(moduleItemData.getJumpDefaultTypeId())) {
                try {
                    int resourceId = Integer.parseInt(moduleItemData.getOttImgUrl());
                    ImageLoader.getInstance().loadResourceWithPlaceholder(getContext(), resourceId, mPosterView, R.drawable.res_public_drawable_img_alt4);
                } catch (Exception e) {
                    Logger.error(TAG, "load setting Image error:" + e.toString());
                }
            } else {
                ImageLoader.getInstance().loadWithPlaceholder(getContext(), posterImg, mPosterView, R.drawable.res_public_drawable_img_alt4);
            }
        } else {
            // The placeholder is chosen by style: alt2 for style two, alt3 for style three, alt4
            // otherwise.
            int defaultImage = R.drawable.res_public_drawable_img_alt4;
            if (mModuleStyle == ChannelModuleStyle.STYLE_TWO_HORIZONTAL_IMG) {
                defaultImage = R.drawable.res_public_drawable_img_alt2;
            } else if (mModuleStyle == ChannelModuleStyle.STYLE_THREE_HORIZONTAL_IMG) {
                defaultImage = R.drawable.res_public_drawable_img_alt3;
            }
            ImageLoader.getInstance().loadWithPlaceholder(getContext(), posterImg, mPosterView, defaultImage);
        }

        // load right-corner
        if (mCornerView != null) {
            // An empty right-corner text hides the badge entirely.
            if (!TextUtils.isEmpty(moduleItemData.getRightCorner())) {
                mCornerView.setText(moduleItemData.getRightCorner());
                // cornerType is parsed as a color string by Color.parseColor. On success the badge
                // gets a solid rounded background in that color and white text. On failure, or
                // when cornerType is empty, the badge keeps the background and text color it
                // already has.
                if (!TextUtils.isEmpty(moduleItemData.getCornerType())) {
                    try {
                        int colorHexRgb = Color.parseColor(moduleItemData.getCornerType());
                        mCornerView.setBackground(ViewHelper.genDrawableWithRadiusAndColorInt(PxScaleCalculator.getInstance().scaleWidth(
                                getResources().getDimensionPixelSize(R.dimen.res_public_dimen_18px)), colorHexRgb));
                        mCornerView.setTextColor(ViewHelper.getColor(getContext(), R.color.res_public_white));
                    } catch (Exception e) {
                        // don't change background and textColor
                        Logger.error(TAG, "parse CornerType Error:" + e.getMessage());
                    }
                }
                mCornerView.setVisibility(VISIBLE);
            } else {
                mCornerView.setVisibility(GONE);
            }
        }
        if (mModuleItemTitleView != null) {
            // The title row collapses with GONE when ottTitle is empty.
            if (!TextUtils.isEmpty(videoData.getOttTitle())) {
                mModuleItemTitleView.setVisibility(VISIBLE);
                mModuleItemTitleView.setText(videoData.getOttTitle());
            } else {
                mModuleItemTitleView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setup(Context context, ChannelModuleItemView.ChannelModuleStyle channelModuleStyle) {
        // A null style leaves the previously stored mModuleStyle in place.
        if (channelModuleStyle != null) {
            mModuleStyle = channelModuleStyle;
        }
        // style four
        int posterViewWidth = mStyleFourHorizontalImgWidth;
        int posterViewHeight = mStyleFourHorizontalImgHeight;
        // style six
        if (mModuleStyle != null) {
            if (mModuleStyle == ChannelModuleItemView.ChannelModuleStyle.STYLE_SIX_VERTICAL_IMG) {
                posterViewWidth = mStyleSixHorizontalImgWidth;
                posterViewHeight = mStyleSixHorizontalImgHeight;
            }
        }
        // poster add to the view
        mPosterView = new RoundImageView(context);
        // A generated id is needed because the badge and the title are positioned by
        // RelativeLayout rules that refer to the poster's id.
        mPosterView.setId(View.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(posterViewWidth, posterViewHeight);
        addView(mPosterView, params);
        mPosterView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The corner radius depends on the design: 25 for 3:1, 19 for 10:3, 15 for 12:5, otherwise
        // 16.
        mPosterView.setRoundSize(DesignFit.build(16).build3_1ScaleValue(25).build10_3ScaleValue(19).build12_5ScaleValue(15).getFitValue());
        // corner add to the view
        mCornerView = new SkinCompatTextView(context);
        mCornerView.setTextColor(ViewHelper.getColor(context, R.color.res_main_color_472B05));
        mCornerView.setTextSize(32);
        mCornerView.setSingleLine(true);
        mCornerView.setGravity(Gravity.CENTER);
        mCornerView.setEllipsize(TextUtils.TruncateAt.END);
        mCornerView.setIncludeFontPadding(false);
        mCornerView.setPadding(PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_12px)),
                PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_8px)),
                PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_12px)),
                PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_8px)));
        DesignFit.build(mCornerView).build3_1ScaleTextSize(50).build10_3ScaleTextSize(38).build3_1ScalePadding(18, 12, 18, 12).build10_3ScalePadding(14, 10, 14, 10).fit();
        RelativeLayout.LayoutParams postImgRPosParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A single scaled margin, 16 for the 3:1 design and 12 otherwise, is reused for the right,
        // top and left sides.
        postImgRPosParam.rightMargin = PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(12).build3_1ScaleValue(16).getFitValue());
        postImgRPosParam.topMargin = postImgRPosParam.rightMargin;
        postImgRPosParam.leftMargin = postImgRPosParam.rightMargin;
        // Aligning right and top to the poster places the badge inside the poster's top-right
        // corner, offset by the margins.
        postImgRPosParam.addRule(RelativeLayout.ALIGN_RIGHT, mPosterView.getId());
        postImgRPosParam.addRule(RelativeLayout.ALIGN_TOP, mPosterView.getId());
        // The badge is hidden until a binding with non-empty corner text makes it visible.
        mCornerView.setVisibility(INVISIBLE);
        // init background-drawable of the corner
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFFFE5BB"), Color.parseColor("#FFF8BC56")});
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The horizontally scaled radius is 13 for the 3:1 design, 9 for 10:3, otherwise 8.
        drawable.setCornerRadius(DesignFit.build(8).build3_1ScaleValue(13).build10_3ScaleValue(9).getFitHorScaleValue());
        mCornerView.setBackground(drawable);
        addView(mCornerView, postImgRPosParam);
        mCornerView.setVisibility(INVISIBLE);

        //title
        mModuleItemTitleView = new SkinCompatTextView(context);
        mModuleItemTitleView.setTextColor(ViewHelper.getColor(context, R.color.res_public_white_alpha_80));
        mModuleItemTitleView.setTextSize(DesignFit.build(32).build3_1ScaleValue(50).build10_3ScaleValue(38).getFitValue());
        mModuleItemTitleView.setSingleLine(true);
        mModuleItemTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mModuleItemTitleView.setIncludeFontPadding(false);
        // The title is as wide as the poster, so long titles are cut with an ellipsis at the
        // poster's edge.
        params = new RelativeLayout.LayoutParams(posterViewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The vertical gap below the poster is 38 for the 3:1 design, 29 for 10:3, otherwise 24,
        // scaled vertically.
        params.topMargin = DesignFit.build(24).build3_1ScaleValue(38).build10_3ScaleValue(29).getFitVerScaleValue();
        params.addRule(RelativeLayout.BELOW, mPosterView.getId());
        addView(mModuleItemTitleView, params);

        // set Click listener
        setOnClickListener(this);
    }
}
