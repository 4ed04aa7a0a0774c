/*
 * Loading overlay for the VOD player that adapts its layout to the player's current dynamic state.
 * The constructor resolves child views and scaled dimensions, hides gesture tips disabled by
 * PlayerChannelConfig, applies DesignFit sizing, and keeps the player rect of state 101 as
 * mFullRect. setDynamicState must come after construction: it derives mScale as the ratio of the
 * new state's rect to mFullRect. It then sets tip visibility, progress position, back button and
 * background, and finally reapplies the channel-config hiding.
 */
package com.cyvenor.auto.vod.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.FeatureFlags;

import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.config.PlayerChannelConfig;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicState;
import com.cyvenor.auto.vod.player.core.dynamic.PlayerRectProvider;
import com.cyvenor.auto.vod.utils.ViewHelper;
import com.cyvenor.tv.sdk.playerframework.view.PlayLoadingView;
import com.cyvenor.tvos.designfit.DesignFit;

public class VodPlayLoadingView extends PlayLoadingView {

    public final Rect mVideoRect;
    public final Rect mFullRect;

    public View mContainerView;
    public View mTitle;
    public ViewGroup mTouchTipLayout;
    public TextView mBrightnessView;
    public TextView mVolumeView;


    /**
     * Width factor at index 0 and height factor at index 1, replaced on each setDynamicState that
     * finds a rect.
     */
    public float[] mScale;
    public ProgressBar mProgressBar;
    public RelativeLayout.LayoutParams mProgressParams;
    public TextView mSpeedView;
    public boolean mHasAd = false;
    @DynamicState
    public int mState;

    public int mImgWidth;
    public int mImgHeight;
    public int mProgressTopMargin;
    public int mProgressNoImageTopMargin;
    public int mLoadingAdTopMargin;
    public int mLoadingTopMarginFull;
    public int mLoadingTopMarginMiddle;
    public int mLoadingTopMarginSmall;

    public VodPlayLoadingView(Context context, float[] scale, Rect videoRect, int dynamicState) {
        super(context, null, dynamicState);
        init(scale);

        mVideoRect = videoRect;

        mHasAd = false;

        // Assigned after init(), so nothing that init calls may read mFullRect; setDynamicState
        // divides by its width and height.
        mFullRect = PlayerRectProvider.getInstance().getPlayerRect(101);
    }

    /**
     * With mScale {0.5f, 0.5f}, src 120 gives 60; the cast truncates toward zero.
     */
    private int getScaledHeight(int src) {
        return (int) (src * mScale[1]);
    }


    private void init(float[] scale) {
        mProgressBar = (ProgressBar) findViewById(R.id.sdkplayer_loading_progress);
        mSpeedView = (TextView) findViewById(R.id.sdkplayer_loading_speed_tv);
        mProgressParams = (RelativeLayout.LayoutParams) mProgressBar.getLayoutParams();

        Context ctx = getContext();
        mImgWidth = ViewHelper.getScaledWidthByRes(ctx, R.dimen.vodplayer_dynamic_loading_img_width);
        mImgHeight = ViewHelper.getScaledWidthByRes(ctx, R.dimen.vodplayer_dynamic_loading_img_height);
        mProgressTopMargin = ViewHelper.getScaledWidthByRes(ctx, R.dimen.vodplayer_dynamic_loading_progress_top_margin);
        mProgressNoImageTopMargin = ViewHelper.getScaledWidthByRes(ctx, R.dimen.sdkplayer_loading_progress_marginTop);
        mLoadingAdTopMargin = ViewHelper.getScaledWidthByRes(ctx, R.dimen.vodplayer_dynamic_loading_img_top_margin);
        mLoadingTopMarginFull = ViewHelper.getScaledWidthByRes(ctx, R.dimen.sdkplayer_loading_progress_marginTop);
        mLoadingTopMarginMiddle = ViewHelper.getScaledWidthByRes(ctx, R.dimen.vodplayer_dynamic_loading_progress_margin_top_middle);
        mLoadingTopMarginSmall = ViewHelper.getScaledWidthByRes(ctx, R.dimen.vodplayer_dynamic_loading_progress_margin_top_small);
        mScale = scale;
        mContainerView = findViewById(R.id.sdkplayer_loading_layout);
        mTitle = findViewById(R.id.sdkplayer_loading_loading_tv);
        mTouchTipLayout = (ViewGroup) findViewById(R.id.sdkplayer_loading_touch_tip_layout);
        mBrightnessView = (TextView) findViewById(R.id.sdkplayer_brightness_touch_setting_tv);
        mVolumeView = (TextView) findViewById(R.id.sdkplayer_volume_touch_setting_tv);

        // Runs here before any state is set, and again at the end of setDynamicState.
        setGestureDisable();
        scaleLoadingBackLayout();

        // Each DesignFit chain gives one view its values per design ratio and fit() applies them;
        // the four touch tip texts share the same text size set.
        DesignFit.build((android.view.View) findViewById(R.id.sdkplayer_loading_progress))
                .buildDefaultScaleWidth(100).build1760x670ScaleWidth(92).build2_1ScaleWidth(150)
                .buildDefaultScaleHeight(100).build1760x670ScaleHeight(92).build2_1ScaleHeight(150)
                .fit();
        DesignFit.build((TextView) mTitle).build2_1ScaleTextSize(50).build2_1ScaleMarginTop(44).fit();
        DesignFit.build(mSpeedView).buildDefaultScaleTextSize(30).build1760x670ScaleTextSize(40)
                .build2_1ScaleTextSize(50).build2_1ScaleMarginTop(44).fit();

        DesignFit.build(mTouchTipLayout).build2_1ScaleMarginTop(140).build2_1ScaleMarginBottom(0)
                .buildDefaultScaleMarginBottom(100).build1760x670ScaleMarginBottom(70).fit();

        DesignFit.build((TextView) findViewById(R.id.sdkplayer_brightness_touch_setting_tv))
                .buildDefaultScaleTextSize(30).build1760x670ScaleTextSize(42).build2_1ScaleTextSize(42)
                .build1_1ScaleTextSize(30).fit();
        DesignFit.build((TextView) findViewById(R.id.sdkplayer_seek_touch_setting_tv))
                .buildDefaultScaleTextSize(30).build1760x670ScaleTextSize(42).build2_1ScaleTextSize(42)
                .build1_1ScaleTextSize(30).fit();
        DesignFit.build((TextView) findViewById(R.id.sdkplayer_play_control_touch_setting_tv))
                .buildDefaultScaleTextSize(30).build1760x670ScaleTextSize(42).build2_1ScaleTextSize(42)
                .build1_1ScaleTextSize(30).fit();
        DesignFit.build((TextView) findViewById(R.id.sdkplayer_volume_touch_setting_tv))
                .buildDefaultScaleTextSize(30).build1760x670ScaleTextSize(42).build2_1ScaleTextSize(42)
                .build1_1ScaleTextSize(30).fit();
    }

    /**
     * The first DesignFitUtils ratio check that matches picks the branch, and only states 106 and
     * 101 change anything, so other states keep the previous margins. The 12:5 and 8:3 branches
     * move the progress bar's top margin, 10:3 and 3:1 move the container's right margin, and 9:16
     * moves the progress layout's top margin. Each branch is skipped while mProgressBar is null,
     * even those that adjust other views.
     */
    private void reLayoutProgressView(@DynamicState int state) {
        if (DesignFitUtils.isScale_12_5()){
            if (mProgressBar != null) {
                if (state == 106) {
                    DesignFit.build(mProgressBar).build12_5ScaleMarginTop(96).fit();
                }else if (state == 101){
                    DesignFit.build(mProgressBar).build12_5ScaleMarginTop(193).fit();
                }
            }
        }else if (DesignFitUtils.isScale_8_3()){
            if (mProgressBar != null) {
                if (state == 106) {
                    DesignFit.build(mProgressBar).build8_3ScaleMarginTop(96).fit();
                }else if (state == 101){
                    DesignFit.build(mProgressBar).build8_3ScaleMarginTop(193).fit();
                }
            }
        }else if (DesignFitUtils.isScale_10_3()){
            if (mProgressBar != null) {
                if (state == 106) {
                    DesignFit.build(mContainerView).build10_3ScaleMarginRight(0).fit();
                }else if (state == 101){
                    DesignFit.build(mContainerView).build10_3ScaleMarginRight(437).fit();
                }
            }
        }else if (DesignFitUtils.isScale_3_1()){
            if (mProgressBar != null) {
                if (state == 106) {
                    DesignFit.build(mContainerView).build3_1ScaleMarginRight(0).fit();
                }else if (state == 101){
                    DesignFit.build(mContainerView).build3_1ScaleMarginRight(374).fit();
                }
            }
        }else if (DesignFitUtils.isScale_9_16()){
            if (mProgressBar != null) {
                if (state == 106) {
                    DesignFit.build((android.view.View) findViewById(R.id.sdkplayer_loading_progress_layout))
                            .build9_16ScaleMarginTop(350).fit();
                }else if (state == 101){
                    DesignFit.build((android.view.View) findViewById(R.id.sdkplayer_loading_progress_layout))
                            .build9_16ScaleMarginTop(800).fit();
                }
            }
        }
    }

    /**
     * Runs only when FeatureFlags.enabled, and a missing back container ends it quietly; the back
     * text size is set in pixels from a scaled height resource, then the text is hidden.
     */
    private void scaleLoadingBackLayout() {
        if (FeatureFlags.enabled) {
            LinearLayout backlayout = (LinearLayout) findViewById(R.id.sdkplayer_loading_back_container);
            if (backlayout == null) {
                return;
            }
            DesignFit.build(backlayout).buildDefaultScaleMarginLeft(80).buildDefaultScaleMarginTop(82)
                    .build8_3ScaleMarginLeft(90).build8_3ScaleMarginTop(95).fit();
            TextView backText = (TextView) backlayout.findViewById(R.id.sdkplayer_playback_back_text);
            backText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getScaledHeightByRes(getContext(), R.dimen.sdkplayer_seek_title_text_size));
            backText.setVisibility(View.GONE);
        }
    }

    /**
     * Sizing in this view follows setDynamicState rather than this callback.
     */
    @Override
    public void updateViewSize(float[] scale) {
    }

    /**
     * This only ever hides views and never shows them, so calling it after other visibility
     * changes re-applies the channel config without undoing anything the config allows.
     */
    private void setGestureDisable() {
        if (!PlayerChannelConfig.getInstance().enableBrightnessSetting() && mBrightnessView != null) {
            mBrightnessView.setVisibility(GONE);
        }
        if (!PlayerChannelConfig.getInstance().enableVolumeSetting() && mVolumeView != null) {
            mVolumeView.setVisibility(GONE);
        }
        if (!PlayerChannelConfig.getInstance().enableShowGuideView() && mTouchTipLayout != null) {
            mTouchTipLayout.setVisibility(GONE);
        }
    }

    /**
     * mState is stored even when no rect exists for it, and in that case the rest of the update is
     * skipped.
     */
    public void setDynamicState(@DynamicState int newState) {
        mState = newState;
        Rect rect = PlayerRectProvider.getInstance().getPlayerRect(mState);
        if (rect == null) {
            return;
        }
        // A state rect of 800x450 against a full rect of 1600x900 gives {0.5f, 0.5f}.
        mScale = new float[]{
                (float) rect.width() / mFullRect.width(),
                (float) rect.height() / mFullRect.height()};

        // Tips show only in state 101; because this can make the layout visible, setGestureDisable
        // at the end hides it again when the channel config turns the guide off.
        mTouchTipLayout.setVisibility(mState == 101 ? VISIBLE : GONE);

        reLayoutProgressView(mState);

        // The back button appears only when the feature flag is on and the state is 101.
        setBackBtnVisible(FeatureFlags.enabled && mState == 101);

        if (mContainerView != null) {
            // States 106 and 107 get a transparent container so whatever is beneath shows through;
            // every other state gets a black backdrop.
            if (mState != 106 && mState != 107) {
                mContainerView.setBackgroundColor(Color.BLACK);
            } else {
                mContainerView.setBackground(null);
            }
        }

        setGestureDisable();
    }

    public void updateLoadingImage(@NonNull String frontImageUrl, @NonNull String backImageUrl) {
            mHasAd = false;
    }
}
