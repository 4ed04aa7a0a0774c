/*
 * Shows a small clickable try-see tip image and places it relative to the player area. initView
 * needs the layout already inflated: it looks up the child views, sends tip clicks to the pay
 * callback, sizes the tip for each screen ratio, then scales the parent container. updateViewSize
 * needs the view already attached inside a FrameLayout. It picks right and top margins for the
 * current screen ratio and, for most ratios, adds the offset of the video area inside the player
 * rect, anchored to the right edge. The page form and report parameters are only stored here.
 */
package com.cyvenor.auto.vod.overlay;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.display.PxScaleCalculator;
import app.util3.Logger;

import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.player.controllers.callback.OnPayBtnClickCallback;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicState;
import com.cyvenor.auto.vod.player.core.dynamic.PlayerRectProvider;
import com.cyvenor.tv.sdk.playerframework.util.PlayerUtil;
import com.cyvenor.tvos.baseview.selfscale.BaseSelfScaleView;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.UUID;

/**
 * 试看提示view
 */
public class VodPlayerTrySeeView extends BaseSelfScaleView {
    public static final int DURATION = 500;
    public static final String TAG = "VodPlayerTrySeeView";
    public Context mContext;
    public ViewGroup mParent;

    public String mPageForm;

    public ImageView mSmallTipView;

    public String taskId;
    public String strategyId;
    public String vId;
    public String clipId;

    public OnPayBtnClickCallback mPayClickCallback;

    public VodPlayerTrySeeView(Context context) {
        super(context);
        mContext = context;
    }

    public VodPlayerTrySeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    public VodPlayerTrySeeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Takes the width and height scale factors from the shared PxScaleCalculator and always asks
     * for the tip to be shown.
     */
    public void initView() {
        PxScaleCalculator calculator = PxScaleCalculator.getInstance();
        float[] scales = new float[]{calculator.widthScale, calculator.heightScale};
        initView(scales, true);
    }

    /**
     * The child ids must already exist in the hierarchy. Otherwise findViewById returns null and
     * the calls on mSmallTipView throw NullPointerException. The steps run in order: look up
     * views, set tip visibility, wire the click, fit the size, then scale the parent.
     */
    public void initView(float[] scales, boolean isShowTip) {
        mParent = findViewById(R.id.vodplayer_trysee_layout);
        mSmallTipView = findViewById(R.id.vodplayer_preview_tip_small_sv);

        changeOkTipView(isShowTip);

        mSmallTipView.setClickable(true);
        // Clicks go to whichever callback setPayClickCallback set last. With none set, a click
        // does nothing.
        mSmallTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClickCallback != null) {
                    mPayClickCallback.onPayBtnClicked();
                }
            }
        });

        // Each call gives the tip's design size for one screen ratio. For example, a 3:1 screen
        // fits it to 392 by 140 and a 9:16 screen to 314 by 112. Separate default values of 223 by
        // 80 are also supplied.
        DesignFit.build(mSmallTipView)
                .buildDefaultScaleWidth(223)
                .build3_1ScaleWidth(392)
                .build10_3ScaleWidth(298)
                .build9_16ScaleWidth(314)
                .build12_5ScaleWidth(229)
                .buildDefaultScaleHeight(80)
                .build3_1ScaleHeight(140)
                .build10_3ScaleHeight(106)
                .build9_16ScaleHeight(112)
                .build12_5ScaleHeight(82)
                .fit();

        // scales holds the width factor first and the height factor second, the order initView()
        // builds it in.
        initViewSize(mParent, scales);

    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Only a dynamicState of 101 places the tip relative to the player. Every other state pins it
     * flush right with a fixed top margin. The cast needs FrameLayout.LayoutParams, and
     * getLayoutParams must not be null, so call this only after the view is added to its parent.
     */
    public void updateViewSize(int videoW, int videoH, @DynamicState int dynamicState) {
        boolean isPlayer = (dynamicState == 101);
        FrameLayout.LayoutParams lpTrySee = (FrameLayout.LayoutParams) getLayoutParams();
        lpTrySee.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 3:1、10:3 比例下不叠加播放区域偏移
        boolean needControl = true;

        // Offsets of the video area inside the player rect, added onto the ratio margins. They
        // stay zero when needControl is false.
        int moveLeft = 0;
        int moveTop = 0;

        if (isPlayer) {
            // The ratio checks run in order and the first match wins. A ratio matching none of
            // them gets the 42px right and 30px top fallback.
            if (DesignFitUtils.isScale_16_9()) {
                lpTrySee.rightMargin = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_80px);
                lpTrySee.topMargin =
                        ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_51px);
            } else if (DesignFitUtils.isScale_1_1()) {
                lpTrySee.rightMargin = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_40px);
                lpTrySee.topMargin =
                        ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_40px);
            } else if (DesignFitUtils.isScale_9_16()) {
                lpTrySee.rightMargin = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_67px);
                lpTrySee.topMargin =
                        ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_40px);
            } else if (DesignFitUtils.isScale_8_3()) {
                lpTrySee.rightMargin = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_30px);
                lpTrySee.topMargin =
                        ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_90px);
            } else if (DesignFitUtils.isScale_12_5()) {
                //试看提示相对位置
                lpTrySee.rightMargin = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_30px);
                lpTrySee.topMargin =
                        ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_27px);
            } else if (DesignFitUtils.isScale_2_1()) {
                lpTrySee.rightMargin = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_64px);
                lpTrySee.topMargin =
                        ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_53px);
            }  else if (DesignFitUtils.isScale_3_1()) {
                // At 3:1 and 10:3 the large fixed margins place the tip alone, with no player-area
                // offset added later.
                needControl = false;
                lpTrySee.rightMargin = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_943px);
                lpTrySee.topMargin =
                        ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_129px);
            } else if (DesignFitUtils.isScale_10_3()) {
                needControl = false;
                lpTrySee.rightMargin = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_507px);
                lpTrySee.topMargin =
                        ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_82px);
            } else {
                lpTrySee.rightMargin = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_42px);
                lpTrySee.topMargin =
                        ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_30px);
            }

            if (needControl) {
                Rect playerRecRect = PlayerRectProvider.getInstance().getPlayerRect(101);
                // Zero or negative video dimensions skip the ratio fit and take the provider's
                // default left and top offsets, computed from the player rect size.
                if (videoW > 0 && videoH > 0) {
                    Rect displayRect = PlayerUtil.getRectByVideoRatio(playerRecRect.width(), playerRecRect.height(), videoW, videoH);
                    moveLeft = displayRect.left;
                    moveTop = displayRect.top;
                }else{
                    moveLeft = PlayerRectProvider.getPlayerRecLeft(playerRecRect.width(), playerRecRect.height());
                    moveTop = PlayerRectProvider.getPlayerRecTop(playerRecRect.width(), playerRecRect.height());
                }

            }

            // The video's left inset is added to the right margin, moving the right-anchored tip
            // inward. For example, a scaled 80px margin plus a 120px inset gives a rightMargin of
            // 200.
            lpTrySee.rightMargin = lpTrySee.rightMargin + moveLeft;
            lpTrySee.topMargin = lpTrySee.topMargin + moveTop;
            Logger.log(TAG, "updateViewSize right：" +
                            moveLeft + " top:" +
                            moveTop
                            + " lpTrySee.rightMargin:" +
                            lpTrySee.rightMargin
                            + " lpTrySee.topMargin:" +
                            lpTrySee.topMargin
            );
        } else {
            // Outside the player state no offset applies, so the tip touches the parent's right
            // edge.
            lpTrySee.rightMargin = 0;
            lpTrySee.topMargin =
                    ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_30px);
        }

        // With RIGHT gravity, rightMargin is measured from the parent's right edge. No vertical
        // gravity is given, so FrameLayout places the view from the top and topMargin applies from
        // there.
        lpTrySee.gravity = Gravity.RIGHT;

        // Reassigning the params requests a new layout, so the changed margins take effect.
        setLayoutParams(lpTrySee);
    }

    public void onClickOKInPreview(String videoId, String plId) {
        UUID.randomUUID().toString();
    }

    public void setTipText(@NonNull final String text) {

    }

    /**
     * Uses mSmallTipView, which is set only by initView(float[], boolean), so calling this earlier
     * throws NullPointerException.
     */
    public void changeOkTipView(boolean isShow) {
        if (isShow) {
            this.mSmallTipView.setVisibility(VISIBLE);
        } else {
            this.mSmallTipView.setVisibility(VISIBLE);
        }
    }

    public void reset() {
    }

    public void showTipLayout() {
    }


    public void setPageForm(String pageForm) {
        mPageForm = pageForm;
    }

    /**
     * Read at click time, so it can be set before or after initView.
     */
    public void setPayClickCallback(OnPayBtnClickCallback payClickCallback) {
        mPayClickCallback = payClickCallback;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Stored in public fields; no method in this class reads them.
     */
    public void setVipEntryReportParams(String taskId, String strategyId, String vId, String clipId) {
        this.taskId = taskId;
        this.strategyId = strategyId;
        this.vId = vId;
        this.clipId = clipId;
    }

    public void onGetAuthInfo(int result){
    }
}
