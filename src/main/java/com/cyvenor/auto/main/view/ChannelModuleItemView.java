/*
 * Builds one tile of a channel module: a rounded poster with a single-line title under it, sized
 * by one of five styles and routed to a page when clicked. The static initSize call fills four
 * width and height pairs that every tile reads in setup and again in onLayout, so it must run
 * before tiles are built. bindModuleItemData fills poster and title from one video record through
 * a chain of image URL fallbacks. onClick turns the record's jump type id into a routed page and
 * reports an error code when routing fails, and onRecycled drops the record so a reused tile stops
 * routing.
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

import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;
import app.util3.Logger;
import app.display.PxScaleCalculator;
import app.image.ImageLoader;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.BaseJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.PayJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.PiankuJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.WebViewJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.RoundImageView;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.request.ChannelContentModel;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.tvos.designfit.DesignFit;
import com.cyvenor.tvos.designfit.build.DesignValueBuilder;

import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatTextView;

/**
 * Listens to its own clicks: setup registers the view as its own click listener, and performClick
 * delays the real click until the press animation ends.
 */
public class ChannelModuleItemView extends SkinCompatRelativeLayout implements View.OnClickListener {
    /**
     * Log tag used by the image-load failure in bindModuleItemData and by the click log.
     */
    public final String TAG = "ChannelModuleItemView";

    /**
     * Height-to-width factor for the two-image style; initSize sets height as the width times this
     * and truncates, so a scaled width of 1072 gives (int) 472.752 = 472.
     */
    public static final float mStyleTwoHorizontalImgRatio = 0.441f;
    /**
     * These static sizes are shared by all tiles and stay 0 until initSize runs, so a tile built
     * earlier gets a zero-sized poster and title.
     */
    public static int mStyleTwoHorizontalImgWidth;
    public static int mStyleTwoHorizontalImgHeight;

    /**
     * Three-image factor; a scaled width of 704 gives (int) 394.24 = 394.
     */
    public static final float mStyleThreeHorizontalImgRatio = 0.56f;
    public static int mStyleThreeHorizontalImgWidth;
    public static int mStyleThreeHorizontalImgHeight;

    /**
     * The four-image style and the more-grid style both read this pair, in setup and in onLayout.
     */
    public static final float mStyleFourHorizontalImgRatio = 0.56f;
    public static int mStyleFourHorizontalImgWidth;
    public static int mStyleFourHorizontalImgHeight;

    /**
     * Above 1, so this style's poster is taller than wide; a scaled width of 320 gives (int) 473.6
     * = 473.
     */
    public static final float mStyleSixHorizontalImgRatio = 1.48f;
    public static int mStyleSixHorizontalImgWidth;
    public static int mStyleSixHorizontalImgHeight;

    public RoundImageView mPosterView;
    public TextView mCornerView;
    public TextView mModuleItemTitleView;

    /**
     * Record last bound by bindModuleItemData; onClick does nothing while it is null, which is the
     * state after onRecycled.
     */
    public ChannelContentModel.ModuleData.VideoData moduleItemData;

    /**
     * Set only when a constructor or setup gets a non-null style; while null, the two-image sizes
     * and the alt4 placeholder are used.
     */
    public ChannelModuleStyle mModuleStyle;

    /**
     * Told about each click before routing starts, whatever the jump type id.
     */
    public IOnItemClickListener<ChannelModuleItemView,
            ChannelContentModel.ModuleData.VideoData> itemOnClickListener;

    /**
     * Owns the press animation; performClick starts it and its playEnd callback delivers the real
     * click.
     */
    public ClickEffect clickEffect;

    /**
     * Must be called before tiles are created, because setup reads these sizes once, when it
     * builds the child views. Each branch scales a dimension resource width with PxScaleCalculator
     * and derives the height from the matching ratio field.
     */
    public static void initSize() {
        // The fit value is 1 only when DesignFit picks the 1:1 or 9:16 entry; the 16:9 and default
        // entries give 0, so the second test is tried next.
        DesignValueBuilder widthFit = DesignFit.build(
                0)
                .build16_9ScaleValue(0)
                .build1_1ScaleValue(1)
                .build9_16ScaleValue(1);
        if (widthFit.getFitValue() == 1) {
            mStyleTwoHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(
                    AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_1072px));
            mStyleTwoHorizontalImgHeight = (int) (mStyleTwoHorizontalImgWidth * mStyleTwoHorizontalImgRatio);
            mStyleThreeHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(
                    AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_512px));
            mStyleThreeHorizontalImgHeight = (int) (mStyleThreeHorizontalImgWidth * mStyleThreeHorizontalImgRatio);
            mStyleFourHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(
                    AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_512px));
            mStyleFourHorizontalImgHeight = (int) (mStyleFourHorizontalImgWidth * mStyleFourHorizontalImgRatio);
            mStyleSixHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(
                    AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_325px));
            mStyleSixHorizontalImgHeight = (int) (mStyleSixHorizontalImgWidth * mStyleSixHorizontalImgRatio);
        } else if ((widthFit = DesignFit.build(0).
                build16_9ScaleValue(0).
                build2_1ScaleValue(1)).getFitValue() == 1) {
            mStyleTwoHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(
                    AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_1088px));
            mStyleTwoHorizontalImgHeight = (int) (mStyleTwoHorizontalImgWidth * mStyleTwoHorizontalImgRatio);
            mStyleThreeHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(
                    AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_704px));
            mStyleThreeHorizontalImgHeight = (int) (mStyleThreeHorizontalImgWidth * mStyleThreeHorizontalImgRatio);
            mStyleFourHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(
                    AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_512px));
            mStyleFourHorizontalImgHeight = (int) (mStyleFourHorizontalImgWidth * mStyleFourHorizontalImgRatio);
            mStyleSixHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(
                    AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_320px));
            mStyleSixHorizontalImgHeight = (int) (mStyleSixHorizontalImgWidth * mStyleSixHorizontalImgRatio);
        } else {
            mStyleTwoHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(
                    AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_870px));
            mStyleTwoHorizontalImgHeight = (int) (mStyleTwoHorizontalImgWidth * mStyleTwoHorizontalImgRatio);
            mStyleThreeHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(
                    AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_563px));
            mStyleThreeHorizontalImgHeight = (int) (mStyleThreeHorizontalImgWidth * mStyleThreeHorizontalImgRatio);
            mStyleFourHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(
                    AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_410px));
            mStyleFourHorizontalImgHeight = (int) (mStyleFourHorizontalImgWidth * mStyleFourHorizontalImgRatio);
            mStyleSixHorizontalImgWidth = PxScaleCalculator.getInstance().scaleWidth(
                    AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.res_public_dimen_256px));
            mStyleSixHorizontalImgHeight = (int) (mStyleSixHorizontalImgWidth * mStyleSixHorizontalImgRatio);
        }

    }

    /**
     * Each constructor builds the click effect before setup, so performClick always finds
     * clickEffect set.
     */
    public ChannelModuleItemView(Context context) {
        super(context);
        fillClickEffect();
        setup(context, null);
    }

    public ChannelModuleItemView(Context context, ChannelModuleStyle moduleStyle) {
        super(context);
        fillClickEffect();
        setup(context, moduleStyle);
    }

    public ChannelModuleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillClickEffect();
        setup(context, null);
    }

    public ChannelModuleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillClickEffect();
        setup(context, null);
    }


    /**
     * ClickEffect is given this view and a callback; the callback calls the superclass
     * performClick, which fires the registered listener, here onClick.
     */
    private void fillClickEffect(){
        clickEffect = new ClickEffect(this, new ClickEffect.ClickEffectAnimator() {
            @Override
            public void playEnd() {
                /* 当点击动画结束时才回调点击事件，防止点击动画未展示点击事件就发生 */
                ChannelModuleItemView.super.performClick();
            }
        });
    }

    /**
     * Starts the animation rather than clicking at once; the listener runs later from playEnd.
     */
    @Override
    public boolean performClick() {
        clickEffect.start();
        // Reports whether a listener exists, as the platform method does; after setup that is this
        // view itself, so this is true.
        return hasOnClickListeners();
    }

    /**
     * Creates the poster and title children and must run only once per tile, since each call adds
     * two more views. A null style keeps any style already set.
     */
    public void setup(Context context, ChannelModuleStyle moduleStyle) {

        if (moduleStyle != null) {
            mModuleStyle = moduleStyle;
        }

        // Poster size starts at the two-image pair and is overridden by the style;
        // STYLE_TWO_HORIZONTAL_IMG and a null style both keep it.
        int moduleWidth = mStyleTwoHorizontalImgWidth;
        int moduleHeight = mStyleTwoHorizontalImgHeight;
        if (mModuleStyle != null) {
            if (mModuleStyle == ChannelModuleStyle.STYLE_THREE_HORIZONTAL_IMG) { /*三图*/
                moduleWidth = mStyleThreeHorizontalImgWidth;
                moduleHeight = mStyleThreeHorizontalImgHeight;
            } else if (mModuleStyle == ChannelModuleStyle.STYLE_FOUR_HORIZONTAL_IMG ||
                    mModuleStyle == ChannelModuleStyle.STYLE_MORE_GRID_IMG) { /*四图、更多*/
                moduleWidth = mStyleFourHorizontalImgWidth;
                moduleHeight = mStyleFourHorizontalImgHeight;
            } else if (mModuleStyle == ChannelModuleStyle.STYLE_SIX_VERTICAL_IMG) {
                moduleWidth = mStyleSixHorizontalImgWidth;
                moduleHeight = mStyleSixHorizontalImgHeight;
            }
        }

        mPosterView = new RoundImageView(context);
        // A generated id is needed so the title's BELOW rule can point at the poster.
        mPosterView.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                moduleWidth,
                moduleHeight);
        addView(mPosterView, layoutParams);
        mPosterView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Corner radius from the screen fit: 20 on 2:1 screens, otherwise 16.
        mPosterView.setRoundSize(DesignFit.build(16).build2_1ScaleValue(20).getFitValue());

        mModuleItemTitleView = new SkinCompatTextView(context);
        mModuleItemTitleView.setTextColor(ViewHelper.getColor(context, R.color.res_public_white_alpha_80));
        // Passes a pixel dimension to setTextSize with the pixel unit, so the shown size is not
        // scaled again.
        mModuleItemTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimensionPixelSize(R.dimen.res_public_dimen_32px));
        mModuleItemTitleView.setSingleLine(true);
        mModuleItemTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mModuleItemTitleView.setIncludeFontPadding(false);

        // The title is as wide as the poster, so long names are cut with an ellipsis at the poster
        // edge.
        layoutParams = new RelativeLayout.LayoutParams(
                moduleWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.res_public_dimen_24px);
        // The top margin is scaled with the same width calculator as the poster, so the gap grows
        // with the poster.
        layoutParams.topMargin = PxScaleCalculator.getInstance().scaleWidth(topMargin);
        layoutParams.addRule(RelativeLayout.BELOW, mPosterView.getId());
        addView(mModuleItemTitleView, layoutParams);

        // Makes the view its own listener, so a finished click animation reaches onClick.
        setOnClickListener(this);
    }

    /**
     * Stores the listener even when itemData is null; a null record leaves the earlier record,
     * poster and title in place. The poster URL and placeholder depend on mModuleStyle, not on the
     * moduleStyle argument.
     */
    public void bindModuleItemData(ChannelModuleStyle moduleStyle,
                                   ChannelContentModel.ModuleData.VideoData itemData,
                                   IOnItemClickListener<ChannelModuleItemView,
                                           ChannelContentModel.ModuleData.VideoData> listener) {

        itemOnClickListener = listener;

        if (itemData != null) {
            moduleItemData = itemData;

            // Builds two URLs: ottImg1 for the horizontal styles and imgUrl for the six-vertical
            // style.
            String ottImg1 = moduleItemData.getOttImgUrl1();
            // OTT 接口 img1
            if (TextUtils.isEmpty(ottImg1)) {
                ottImg1 = moduleItemData.getOttImgUrl();
            }

            String imgUrl;
            // When both OTT images are empty, ottImg1 falls back to the horizontal image and
            // imgUrl to the vertical one; otherwise both use the OTT image. Example: img1 empty
            // and ottImgUrl "a" gives "a" for both.
            if (TextUtils.isEmpty(ottImg1)) {
                // OTT 接口 imgH
                ottImg1 = moduleItemData.getImgHUrl();
                // OTT 接口 imgV
                imgUrl = moduleItemData.getImgHVUrl();
            } else {
                // OTT 接口 img1
                imgUrl = ottImg1;
            }
            // The TVOS vertical image is the last fallback for each URL; if it is also empty the
            // loader gets an empty URL and the placeholder shows.
            if (TextUtils.isEmpty(ottImg1)) {
                // TVOS 接口
                ottImg1 = moduleItemData.getTvosVImgUrl();
            }
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = moduleItemData.getTvosVImgUrl();
            }

            // The vertical style loads imgUrl, the taller image, with its own placeholder.
            if (mModuleStyle == ChannelModuleStyle.STYLE_SIX_VERTICAL_IMG) {
                ImageLoader.getInstance().loadWithPlaceholder(getContext(),
                        imgUrl,
                        mPosterView,
                        R.drawable.res_public_drawable_img_alt6);
            } else if (mModuleStyle == ChannelModuleStyle.STYLE_MORE_GRID_IMG) {
                /* 跳转到系统设置时，ottImgUrl 为本地图片资源 id */
                if ("99".equals(moduleItemData.getJumpKind())
                    && "3099".equals(moduleItemData.getJumpDefaultTypeId())) {
                    try {
                        // Reads getOttImgUrl directly, not the fallback result, because for this
                        // item the field holds a number.
                        int resourceId = Integer.parseInt(moduleItemData.getOttImgUrl());
                        ImageLoader.getInstance().loadResourceWithPlaceholder(getContext(), resourceId,
                                mPosterView, R.drawable.res_public_drawable_img_alt4);
                    } catch (Exception e){
                        Logger.error(TAG, "load setting Image error:" + e.toString());
                    }
                }
                else {
                    ImageLoader.getInstance().loadWithPlaceholder(getContext(),
                            ottImg1,
                            mPosterView,
                            R.drawable.res_public_drawable_img_alt4);
                }
            }
            else {

                // Placeholder by style: alt2 for two images, alt3 for three, and alt4 for four
                // images or a null style.
                int defaultImageId = R.drawable.res_public_drawable_img_alt4;
                if (mModuleStyle == ChannelModuleStyle.STYLE_TWO_HORIZONTAL_IMG) {
                    defaultImageId = R.drawable.res_public_drawable_img_alt2;
                } else if (mModuleStyle == ChannelModuleStyle.STYLE_THREE_HORIZONTAL_IMG) {
                    defaultImageId = R.drawable.res_public_drawable_img_alt3;
                }
                ImageLoader.getInstance().loadWithPlaceholder(getContext(),
                        ottImg1,
                        mPosterView,
                        defaultImageId);
            }

            if (mModuleItemTitleView != null) {
                String itemTitle = itemData.getName();
                // An empty name hides the title with GONE, so it takes no space below the poster.
                if (!TextUtils.isEmpty(itemTitle)) {
                    mModuleItemTitleView.setVisibility(VISIBLE);
                    mModuleItemTitleView.setText(itemTitle);
                } else {
                    mModuleItemTitleView.setVisibility(GONE);
                }
            }
        }
    }

    public ChannelModuleStyle getModuleStyle() {
        return mModuleStyle;
    }

    /**
     * Runs after the click animation ends. The listener is called first, then the jump type id
     * selects the target page. Each branch sets flag to the router result and errorCode to a code
     * for that branch.
     */
    @Override
    public void onClick(View v) {
        if (moduleItemData != null) {
            if (itemOnClickListener != null) {
                itemOnClickListener.onItemClick(this, moduleItemData);
            }
            Logger.info(TAG, "onClick:" + moduleItemData);
            // flag stays false and errorCode keeps this default when no case matches, so an
            // unknown type id is always reported.
            boolean flag = false;
            String errorCode = "04030000";
            // 根据不同的 jumpDefaultTypeId 统一处理
            switch (String.valueOf(moduleItemData.getJumpDefaultTypeId())) {
                case "3009":
                case "3089": {
                    // WEB
                    WebViewJumpParams webViewJumpParams = new WebViewJumpParams();
                    // The web target comes from the "url" jump parameter; other parameters are
                    // ignored here.
                    webViewJumpParams.setTargetUrl(moduleItemData.getJumpDefaultParamValue("url"));
                    flag = AutoRouter.getInstance()
                            .buildRouter(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriPath())
                            .putJumpObject(webViewJumpParams)
                            .routeDirect();
                    errorCode = "04030011";
                }
                break;
                case "3001":
                    // 点播
                    flag = jump2VodPlay(moduleItemData.getJumpDefaultTypeId(),
                            moduleItemData.getJumpDefaultParamValue("clipId"),
                            moduleItemData.getJumpDefaultParamValue("partId"),
                            moduleItemData.getJumpDefaultParamValue("plId"));
                    errorCode = "04030006";
                    break;
                case "3005": {
                    // 片库
                    PiankuJumpParams piankuJumpParams = new PiankuJumpParams();
                    piankuJumpParams.setTagId(moduleItemData.getJumpDefaultParamValue("tagId"));
                    piankuJumpParams.setChannelId(moduleItemData.getJumpDefaultParamValue("channelId"));
                    piankuJumpParams.setTitle(moduleItemData.getJumpDefaultParamValue("title"));
                    flag = AutoRouter.getInstance()
                            .buildRouter(JumpDispatch.JumpUriPath.PIANKU_PAGE.getUriPath())
                            .putJumpObject(piankuJumpParams)
                            .routeDirect();
                    errorCode = "04030002";
                }
                break;
                case "3031": {
                    // 会员权益
                    PayJumpParams payJumpParams = new PayJumpParams();
                    payJumpParams.setClipId(moduleItemData.getJumpDefaultParamValue("clipId"));
                    payJumpParams.setPartId(moduleItemData.getJumpDefaultParamValue("partId"));
                    flag = AutoRouter.getInstance()
                            .buildRouter(JumpDispatch.JumpUriPath.PAY_PAGE.getUriPath())
                            .putJumpObject(payJumpParams)
                            .routeDirect();
                    errorCode = "04030005";
                }
                break;
                // Routes the same way as "3001" and differs only in the error code it reports.
                case "3510":
                    // 点播
                    flag = jump2VodPlay(moduleItemData.getJumpDefaultTypeId(),
                            moduleItemData.getJumpDefaultParamValue("clipId"),
                            moduleItemData.getJumpDefaultParamValue("partId"),
                            moduleItemData.getJumpDefaultParamValue("plId"));
                    errorCode = "04030016";
                    break;
                case "3099": {
                    // 系统设置
                    BaseJumpParams jumpParams = new BaseJumpParams();
                    flag = AutoRouter.getInstance()
                            .buildRouter(JumpDispatch.JumpUriPath.SETTING_PAGE.getUriPath())
                            .putJumpObject(jumpParams)
                            .routeDirect();
                    errorCode = "04030012";
                }
                break;
            }

            // 上报错误事件
            if (!flag && !TextUtils.isEmpty(errorCode)) {
                StringBuilder errorMsg = new StringBuilder();
                if (moduleItemData != null) {
                    // The three fields are appended with no separator, and the title here is the
                    // OTT title, not the name shown on the tile.
                    errorMsg.append("jumpKind=").append(moduleItemData.getJumpKind());
                    errorMsg.append("jumpDefaultTypeId=").append(moduleItemData.getJumpDefaultTypeId());
                    errorMsg.append("title=")
                            .append(moduleItemData.getOttTitle());
                }
                ReportUtils.reportError(errorCode, errorMsg.toString());
            }
        }
    }

    /**
     * Call when the tile is recycled: clearing the record makes later clicks do nothing, and
     * clearing the loader's requests for this view stops an old image from landing on reused
     * views.
     */
    public void onRecycled() {
        moduleItemData = null;
        itemOnClickListener = null;
        ImageLoader.getInstance().clear(getContext(), this);
    }

    /**
     * Each argument is parsed as an int (PreferenceStore.toInt(text, default)) and becomes the jump
     * value, with -1 when it is empty or not a number.
     */
    public static boolean jump2VodPlay(String jumpDefaultTypeId, String clipIdText, String partIdText, String plIdText) {
        // -1 is the value VodJumpParams gets when a parameter is empty or not a number.
        int clipId = PreferenceStore.toInt(clipIdText, -1);
        int partId = PreferenceStore.toInt(partIdText, -1);
        int plId = PreferenceStore.toInt(plIdText, -1);

        VodJumpParams vodJumpParams = new VodJumpParams();
        vodJumpParams.setClipId(clipId);
        vodJumpParams.setPartId(partId);
        vodJumpParams.setPllid(plId);
        int jumpTypeId = PreferenceStore.toInt(jumpDefaultTypeId, -1);
        vodJumpParams.setJumpDefaultTypeId(jumpTypeId);
        // The returned boolean is the router's result, which onClick uses to decide whether to
        // report an error.
        return AutoRouter.getInstance()
                .buildRouter(JumpDispatch.JumpUriPath.VOD_PAGE.getUriPath())
                .putJumpObject(vodJumpParams)
                .routeDirect();
    }

    /**
     * Reapplies the style's poster size on layout, so a style set after setup, or sizes from a
     * later initSize, take effect.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);


        // Same style-to-size choice as in setup; both must be changed together or the poster flips
        // between sizes.
        int moduleWidth = mStyleTwoHorizontalImgWidth;
        int moduleHeight = mStyleTwoHorizontalImgHeight;
        if (mModuleStyle != null) {
            if (mModuleStyle == ChannelModuleStyle.STYLE_THREE_HORIZONTAL_IMG) { /*三图*/
                moduleWidth = mStyleThreeHorizontalImgWidth;
                moduleHeight = mStyleThreeHorizontalImgHeight;
            } else if (mModuleStyle == ChannelModuleStyle.STYLE_FOUR_HORIZONTAL_IMG ||
                    mModuleStyle == ChannelModuleStyle.STYLE_MORE_GRID_IMG) { /*四图、更多*/
                moduleWidth = mStyleFourHorizontalImgWidth;
                moduleHeight = mStyleFourHorizontalImgHeight;
            } else if (mModuleStyle == ChannelModuleStyle.STYLE_SIX_VERTICAL_IMG) {
                moduleWidth = mStyleSixHorizontalImgWidth;
                moduleHeight = mStyleSixHorizontalImgHeight;
            }
        }

        if (mPosterView != null) {
            ViewGroup.LayoutParams layoutParams = mPosterView.getLayoutParams();
            if (layoutParams != null) {
                // Returns early when the width already matches, because setLayoutParams asks for a
                // new layout and would otherwise repeat on every pass. Only the width is compared,
                // so a new height alone is not applied.
                if (layoutParams.width == moduleWidth) {
                    return;
                }
                layoutParams.width = moduleWidth;
                layoutParams.height = moduleHeight;
                mPosterView.setLayoutParams(layoutParams);
                mPosterView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Repeats the setup scale type and corner radius after resizing.
                mPosterView.setRoundSize(DesignFit.build(16).build2_1ScaleValue(20).getFitValue());
            }
        }
    }

    /**
     * Chooses the poster size pair and the placeholder; STYLE_MORE_GRID_IMG shares the four-image
     * sizes and alone can load a resource-id poster.
     */
    public enum ChannelModuleStyle {
        STYLE_TWO_HORIZONTAL_IMG,
        STYLE_THREE_HORIZONTAL_IMG,
        STYLE_FOUR_HORIZONTAL_IMG,
        STYLE_MORE_GRID_IMG,
        STYLE_SIX_VERTICAL_IMG,
    }
}
