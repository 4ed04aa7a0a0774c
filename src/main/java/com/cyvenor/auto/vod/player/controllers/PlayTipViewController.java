/*
 * Shows and removes transient tip views (continue-play, speed-play buffering, VIP quality) inside
 * a container the caller supplies, and hides them automatically through delayed messages on one
 * Handler. A show method inflates its view, adds it to mRootView and then posts a hide message.
 * handleMessage routes each message code to the matching hide method, which removes the view and
 * nulls its field. setSmallRootView has to be called first, because each dealShow method returns
 * early while mContext or mRootView is null. reset removes all views, drops pending messages and
 * re-arms the one-time key tip.
 */
package com.cyvenor.auto.vod.player.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util2.FeatureFlags;
import app.util3.ScreenSize;
import app.util3.StringUtils2;

import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.player.controllers.base.callback.OnPlayTipCallback;
import com.cyvenor.auto.vod.player.core.dynamic.PlayerRectProvider;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tvos.designfit.DesignFit;

/**
 * @des 管理控件上一些状态提示等
 */
public class PlayTipViewController {

    /**
     * Auto-hide delays in milliseconds, passed to sendEmptyMessageDelayed.
     */
    public static final int HIDE_CONTINUE_TIP_INTERVAL = 5000;
    public static final int HIDE_SPEED_PLAY_BUFFER_TIP_INTERVAL = 5000;
    public static final int HIDE_SPEED_PLAY_SWITCH_TIP_INTERVAL = 2000;
    public static final int HIDE_VIP_QUALITY_INTERVAL = 5000;
    public Context mContext;
    public ViewGroup mRootView; // 提示添加到的小窗容器
    /**
     * Told when the continue tip hides automatically, and asked to seek when the user dismisses
     * that tip.
     */
    public OnPlayTipCallback mCallback;

    // 倍速播放切换tips
    public View mSpeedPlaySwitchTip;
    public View mContinuePlayTip;
    public View mSpeedPlayBufferTip;
    // VIP画质提示
    public View mVipQualityTip;

    /**
     * The view is removed and its field cleared only when a root exists. With no root the
     * reference stays set.
     */
    public void dealHideSpeedPlaySwitchTip() {
        if (mSpeedPlaySwitchTip != null) {
            if (mRootView != null) {
                mRootView.removeView(mSpeedPlaySwitchTip);
                mSpeedPlaySwitchTip = null;
            }
        }
    }


    /**
     * Message codes read by mHandler; each one selects which tip a delayed message hides.
     */
    public final int MSG_AUTO_HIDE_CONTINUE_TIP = 1;
    public final int MSG_AUTO_HIDE_SPEED_PLAY_BUFFER_TIP = 2;
    public final int MSG_AUTO_HIDE_SPEED_PLAY_SWITCH_TIP = 3;
    public final int MSG_AUTO_HIDE_MG_LAB_TIP = 4;
    public final int MSG_AUTO_HIDE_VIP_QUALITY_TIP = 5;
    public String mTitle;

    /**
     * One-shot request set by setShowContinuePlayTip, cleared by showing or hiding the tip, so one
     * request gives at most one display.
     */
    public boolean mNeedShowContinuePlayTip;
    /**
     * Blocks tryShowKeyTip after its first display until reset clears it.
     */
    public boolean mShowedKeyTip = false;
    public String mSpeedTip;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this controller, so
     * construction needs a thread with a Looper, and every hide call runs on that thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only this case also notifies the callback; the other tips hide silently.
                case MSG_AUTO_HIDE_CONTINUE_TIP:
                    hideContinuePlayTip();
                    if (mCallback != null) {
                        mCallback.onContinuePlayTipHide();
                    }
                    break;
                case MSG_AUTO_HIDE_SPEED_PLAY_BUFFER_TIP:
                    dealHideSpeedPlayBufferTip();
                    break;
                case MSG_AUTO_HIDE_SPEED_PLAY_SWITCH_TIP:
                    dealHideSpeedPlaySwitchTip();
                    break;
                case MSG_AUTO_HIDE_VIP_QUALITY_TIP:
                    dealHideVipQualityTip();
                    break;
            }
        }
    };

    /**
     * The root container is not set here; show methods do nothing until setSmallRootView supplies
     * it.
     */
    public PlayTipViewController(Context ctx, OnPlayTipCallback callback) {
        mCallback = callback;
        mContext = ctx;

    }

    public void setSmallRootView(ViewGroup root) {
        this.mRootView = root;
    }

    public void setShowContinuePlayTip(boolean continuePlayTip) {
        mNeedShowContinuePlayTip = continuePlayTip;
    }

    /**
     * 目前不显示倍速切换提示
     */
    public void dealShowSpeedPlaySwitchTip(float speed) {
        if (mContext == null || mRootView == null) {
            return;
        }
    }

    public void dealShowSpeedPlayBufferTip() {
        if (mContext == null || mRootView == null) {
            return;
        }

        // Inflated and added only once; later calls reuse the same view and only restart its
        // timer.
        if (mSpeedPlayBufferTip == null) {
            // 2x1比例时使用对应布局，其他情况使用默认布局
            mSpeedPlayBufferTip = LayoutInflater.from(mContext).inflate(DesignFit.build(R.layout.vodplayer_play_tip_layout)
                    .build2_1ScaleValue(R.layout.vodplayer_play_tip_layout_2x1).getFitValue(), mRootView, false);

            mRootView.addView(mSpeedPlayBufferTip);
            TextView tip = mSpeedPlayBufferTip.findViewById(R.id.vod_play_tip_text);
            tip.setText(R.string.vodplayer_dynamic_speedplay_buffer_tip);
        }
        // Dropping the pending message before reposting restarts the countdown: calls at 0 s and 3
        // s remove the tip at 8 s, not 5 s.
        mHandler.removeMessages(MSG_AUTO_HIDE_SPEED_PLAY_BUFFER_TIP);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_SPEED_PLAY_BUFFER_TIP, HIDE_SPEED_PLAY_BUFFER_TIP_INTERVAL);
    }

    public boolean dealShowContinuePlayTip() {
        // Returns false when no tip was requested or the context or root is missing; true means a
        // tip was added.
        if (!mNeedShowContinuePlayTip || mContext == null || mRootView == null) {
            return false;
        }

        // The request is consumed before inflating, so a second call without a new
        // setShowContinuePlayTip returns false.
        mNeedShowContinuePlayTip = false;

        // Any visible continue tip is removed first, so only one is ever attached.
        if (isCountineTipShow()) {
            hideContinuePlayTip();
        }
        mContinuePlayTip = LayoutInflater.from(mContext).inflate(DesignFit.build(R.layout.vodplayer_play_tip_layout)
                .build2_1ScaleValue(R.layout.vodplayer_play_tip_layout_2x1)
                .build10_3ScaleValue(R.layout.vodplayer_play_tip_layout_10x3)
                .build3_1ScaleValue(R.layout.vodplayer_play_tip_layout_3x1)
                .build9_16ScaleValue(R.layout.vodplayer_play_tip_layout_9x16).getFitValue(), mRootView, false);
        //适配位置设置，1:1 与 9:16 比例按播放器区域顶部偏移，16:9 比例按顶部偏移量
        if (DesignFitUtils.isScale_1_1() || DesignFitUtils.isScale_9_16()) {
            // Both branches anchor the tip full-width to the bottom with a margin of offset plus
            // the scaled 82px dimen, e.g. 40 + 82 = 122 px. Other ratios keep the inflated
            // layout's own params.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            int statusBarHeight = PlayerRectProvider.getPlayerRecTop(ScreenSize.screenWidth, ScreenSize.screenHeight);
            int marginBottom = statusBarHeight + ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_82px);
            lp.bottomMargin = marginBottom;
            mContinuePlayTip.setLayoutParams(lp);
        } else if (DesignFitUtils.isScale_16_9()) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            int statusBarHeight = ScreenSize.getTopOffset(mContext);
            int marginBottom = statusBarHeight + ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_82px);
            lp.bottomMargin = marginBottom;
            mContinuePlayTip.setLayoutParams(lp);
        }

        mRootView.addView(mContinuePlayTip);
        TextView tip = mContinuePlayTip.findViewById(R.id.vod_play_tip_text);
        // A null or empty title is normalized to "" so appending never adds the text "null".
        boolean isEmpty = StringUtils2.isEmpty(mTitle);
        if (isEmpty) {
            mTitle = "";
        }
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append(mContext.getString(R.string.vod_player_continue_play_first));
        // The suffix and title are left out only when the title is empty and FeatureFlags.enabled
        // is set. Otherwise the text is the first string, the ops string and the title, which may
        // be empty.
        boolean disable = (isEmpty && FeatureFlags.enabled);
        if (!disable) {
            titleBuilder.append(mContext.getString(R.string.vod_player_continue_play_first_ops));
            titleBuilder.append(mTitle);
        }

        tip.setText(titleBuilder);
        // After 5 s handleMessage removes the tip and calls onContinuePlayTipHide.
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_CONTINUE_TIP, HIDE_CONTINUE_TIP_INTERVAL);
        return true;
    }

    /**
     * True from the moment the tip is added until a hide method clears the field, which only
     * happens when a root is set.
     */
    public boolean isCountineTipShow() {
        return mContinuePlayTip != null;
    }


    /**
     * Removes the tip and asks the callback to seek to 0. The return value reports whether a tip
     * was there to remove.
     */
    public boolean dealHideContinuePlayTip() {
        if (isCountineTipShow()) {
            hideContinuePlayTip();
            mCallback.onSeekTo(0);
            return true;
        } else {
            return false;
        }
    }


    public void dealHideSpeedPlayBufferTip() {
        if (mSpeedPlayBufferTip != null) {
            if (mRootView != null) {
                mRootView.removeView(mSpeedPlayBufferTip);
                mSpeedPlayBufferTip = null;
            }
        }

    }

    /**
     * Also clears the pending request, so a tip that was requested but not yet shown is cancelled.
     */
    public void hideContinuePlayTip() {
        mNeedShowContinuePlayTip = false;
        if (mContinuePlayTip != null) {
            if (mRootView != null) {
                mRootView.removeView(mContinuePlayTip);
                mContinuePlayTip = null;

            }
        }

    }

    public void reset() {
        dealHideSpeedPlayBufferTip();
        dealHideSpeedPlaySwitchTip();
        hideContinuePlayTip();
        dealHideVipQualityTip();
        // Clearing every pending message stops hide callbacks from firing after reset.
        mHandler.removeCallbacksAndMessages(null);
        // The title is cleared, so the next continue tip shows no title unless
        // setContinuePlayTipTitle runs again.
        mTitle = null;
        mShowedKeyTip = false;

    }

    /**
     * Read by dealShowContinuePlayTip, so it must be set before that call for the title to appear.
     */
    public void setContinuePlayTipTitle(String title) {
        mTitle = title;

    }


    /**
     * Same pattern as the buffer tip: inflated once, then each call restarts the 5 s hide timer.
     * The text is wrapped in a SpannableString that carries no spans.
     */
    private void dealShowVIPQualityTip() {
        if (mContext == null || mRootView == null) {
            return;
        }
        if (mVipQualityTip == null) {
            mVipQualityTip = LayoutInflater.from(mContext).inflate(R.layout.vodplayer_dynamic_vip_quality_tip, mRootView, false);
            TextView textView = mVipQualityTip.findViewById(R.id.vodplayer_dynamic_vip_quality_tip_text);
            String msg = mContext.getString(R.string.vodplayer_dynamic_vip_quality_tip);
            SpannableString spannableString = new SpannableString(msg);
            textView.setText(spannableString);
            mRootView.addView(mVipQualityTip);
        }
        mHandler.removeMessages(MSG_AUTO_HIDE_VIP_QUALITY_TIP);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_VIP_QUALITY_TIP, HIDE_VIP_QUALITY_INTERVAL);
    }

    private void dealHideVipQualityTip() {
        if (mVipQualityTip != null && mRootView != null) {
            mRootView.removeView(mVipQualityTip);
            mVipQualityTip = null;
        }
    }

    /**
     * Shows at most once between resets, and is skipped while the continue tip is visible or
     * FeatureFlags.enabled is set. isVC picks the VIP-quality overlay; otherwise a toast is shown.
     */
    public void tryShowKeyTip(boolean isVC) {//按键提示只显示一次
        if (!mShowedKeyTip && !isCountineTipShow() && (!FeatureFlags.enabled)) {
            if (isVC) {
                dealShowVIPQualityTip();
            } else {
                PlayerUtils.showVodToast(mContext.getString(R.string.vod_player_press_key_tips), R.drawable.vodplayer_tip_icon);
            }
            mShowedKeyTip = true;
        }
    }

    private void initMgLabTipBackground(View tip) {
    }

}
