/*
 * Background layout for a VIP dialog that holds a tip text and an optional back control. initView
 * must run first: it finds the tip text view, records the OK-tip flag and makes the layout
 * clickable. When the feature flag is on, it wires a back container that sends a back key press
 * through this view. It then fits text sizes, heights and widths for each screen ratio. dealBgText
 * later shows or hides the tip text using the state initView set up.
 */
package com.cyvenor.auto.vod.overlay;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.widget.TextView;

import app.util2.FeatureFlags;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.vod.R;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatLinearLayout;

public class VodVipDialogBgView extends SkinCompatLinearLayout {
    public static final String TAG = "VodPlayerTrySeeView";
    /**
     * Starts true. initView(boolean) and updateViewSize overwrite it, and isShowOkTip reads it.
     */
    public boolean mIsShowOkTip = true;

    /**
     * Written only by dealBgText and read by changeTipView to choose between hiding and showing
     * the text.
     */
    public boolean mIsTextShowing;

    public TextView mTextUpView;

    public View mBackContainerView;

    public VodVipDialogBgView(Context context) {
        super(context);
    }

    public VodVipDialogBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        initView(true);
    }

    public boolean isShowOkTip() {
        return mIsShowOkTip;
    }

    public void initView(boolean isShowTip) {

        Logger.log(TAG, "initView");

        mTextUpView = findViewById(R.id.tip_text);

        this.mIsShowOkTip = isShowTip;
        // A clickable view consumes the touch events it receives, so taps on the background do not
        // reach views behind it.
        setClickable(true);
        if (FeatureFlags.enabled) {

            mBackContainerView = findViewById(R.id.sdkplayer_loading_back_container);
            if (mBackContainerView != null) {
                View backBtn = findViewById(R.id.sdkplayer_playback_back_btn);

                // Only the 2:1 ratio gets a size here, 64 by 64.
                DesignFit.build(backBtn)
                        .build2_1ScaleHeight(64)
                        .build2_1ScaleWidth(64)
                        .fit();

                if (backBtn != null) {
                    mBackContainerView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dims the back button to 60% opacity as press feedback.
                            backBtn.setAlpha(0.6f);

                            // 模拟返回键
                            BaseInputConnection mInputConnection = new BaseInputConnection(VodVipDialogBgView.this, true);
                            mInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                            mInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                        }
                    });
                }

            }

        }
        TextView tvBack;
        // At 3:1 the back text is sized 72 and at 1:1 it is sized 50. A separate default of 56 is
        // also supplied.
        DesignFit.build(tvBack = (TextView) findViewById(R.id.sdkplayer_playback_back_text))
                .buildDefaultScaleTextSize(56)
                .build2_1ScaleTextSize(60)
                .build1_1ScaleTextSize(50)
                .build10_3ScaleTextSize(55)
                .build3_1ScaleTextSize(72)

                .build2_1ScaleHeight(60)
                .build9_16ScaleHeight(50)
                .build1_1ScaleHeight(50)
                .fit();
        DesignFit.build(mTextUpView)
                .build1_1ScaleTextSize(50)
                .build2_1ScaleTextSize(60)
                .build10_3ScaleTextSize(55)
                .build3_1ScaleTextSize(72)
                .build9_16ScaleTextSize(50)
                .build10_3ScaleWidth(1259)
                .build3_1ScaleWidth(1757)
                .build2_1ScaleWidth(1328)

                .build1_1ScaleWidth(828)
                .build9_16ScaleWidth(828)
                .fit();
    }

    /**
     * Only the OK-tip flag is stored here.
     */
    public void updateViewSize(Rect bgRect, boolean isShowOkTip) {
        this.mIsShowOkTip = isShowOkTip;
    }

    /**
     * The listener is attached only if a tip_text_container child exists; otherwise it is dropped
     * without error.
     */
    public void setOKTipClickEvent(View.OnClickListener onClickListener) {
        View tipInfoContainer = findViewById(R.id.tip_text_container);
        if (tipInfoContainer != null) {
            tipInfoContainer.setOnClickListener(onClickListener);
        }
    }

    public void dealBgText(boolean isShowTopText, String textShow) {
        // Before initView, or with empty text, this returns before mIsTextShowing changes. Hiding
        // the tip therefore also needs non-empty text.
        if (mTextUpView == null || StringUtils2.isEmpty(textShow)) {
            return;
        }

        mIsTextShowing = isShowTopText;

        changeTipView(textShow);
    }

    private void changeTipView(String textShow) {
        if (mTextUpView == null) {
            return;
        }

        // GONE frees the text's layout space, so the other children close up around it.
        if (!mIsTextShowing) {
            //不显示
            mTextUpView.setVisibility(GONE);
            return;
        }

        mTextUpView.setVisibility(VISIBLE);
        mTextUpView.setText(textShow);
    }
}
